/*
 * Tests the MLet service that copies jars from a code base into a cache directory together with
 * their versions. check returns the cache URL when the jar of the requested version is in the
 * cache, and the code base when a newer version cannot be fetched. The cache directory is given
 * through a system property while the service is created.
 */
package com.sun.jaw.impl.agent.services.mlet;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

/** The MLet service that keeps the jar files of a newer version in its cache directory. */
public class MLetCacheVersionSrvTest {

    @Test
    public void newerJarIsLoadedFromTheCache() throws Exception {
        File server = Files.createTempDirectory("jawserver").toFile();
        File cache = Files.createTempDirectory("jawcache").toFile();
        System.setProperty("jaw.mlet.cache.dir", cache.getPath());
        MLetCacheVersionSrv srv = new MLetCacheVersionSrv();
        // The property is cleared right after construction; the later checks still use this cache,
        // so the service keeps the directory it was given.
        System.clearProperty("jaw.mlet.cache.dir");
        URL codeBase = server.toURI().toURL();
        URL cached = cache.toURI().toURL();
        Files.write(new File(server, "a.jar").toPath(), "one".getBytes());

        // The first check copies a.jar into the cache and answers with the cache's URL.
        assertEquals(cached, srv.check("1.0", codeBase, "a.jar", null));
        assertEquals("one", new String(Files.readAllBytes(new File(cache, "a.jar").toPath())));
        // A newer version that cannot be fetched leaves the cache and its version as they were.
        new File(server, "a.jar").delete();
        // Version 2.0 is newer than the cached 1.0, but the jar is gone, so the code base is
        // returned and the cache keeps "one".
        assertEquals(codeBase, srv.check("2.0", codeBase, "a.jar", null));
        Properties versions = new Properties();
        // VERSION is a properties file mapping each jar name to its cached version.
        try (FileInputStream in = new FileInputStream(new File(cache, "VERSION"))) {
            versions.load(in);
        }
        assertEquals("1.0", versions.getProperty("a.jar"));
        Files.write(new File(server, "a.jar").toPath(), "two".getBytes());
        // Once the jar can be fetched again, 2.0 replaces the cached copy.
        assertEquals(cached, srv.check("2.0", codeBase, "a.jar", null));
        assertEquals("two", new String(Files.readAllBytes(new File(cache, "a.jar").toPath())));
    }
}
