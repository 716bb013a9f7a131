package com.sun.jaw.tools.internal.job;

import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;
import java.beans.Introspector;

import org.junit.Assume;
import org.junit.Test;

/** The property fields of the object dialog, applied to the C-bean as its Apply button does. */
public class PropertyControlTest {

    /** A null, a padded and a write-only string property; counts the writes. */
    public static class Bean {
        String text = null;
        String padded = " a ";
        int writes = 0;
        public String getText() { return text; }
        public void setText(String text) { this.text = text; writes++; }
        public String getPadded() { return padded; }
        public void setPadded(String padded) { this.padded = padded; writes++; }
        public void setSink(String sink) { writes++; }
    }

    @Test
    public void applyWritesOnlyWhatWasChanged() throws Exception {
        Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
        Bean bean = new Bean();
        PropertyControl[] controls = ControlFactory.makeControls(
            Introspector.getBeanInfo(Bean.class, Object.class).getPropertyDescriptors());
        for (PropertyControl c : controls) {
            c.updateComponentFromObject(bean);
        }
        for (PropertyControl c : controls) {
            c.updateObjectFromComponent(bean);
        }
        assertEquals(0, bean.writes);
        assertNull(bean.text);
        assertEquals(" a ", bean.padded);
    }
}
