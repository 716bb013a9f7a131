package com.sun.jaw.tools.internal.job;

import com.sun.jaw.tools.JobApplet;

import java.awt.Button;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;

/**
 * A confirm dialog to delete objects.
 * This dialog is confirmation only; it doesn't take any user input other than 'yes'
 * or 'no'.
 */
public class DeleteObjectDialog extends BasicDialog
{
    /**
     * Constructs a dialog for deleting objects.
     *
     * @param jobApplet the parent applet where the dialog will be drawn.
     */
    public DeleteObjectDialog(JobApplet jobApplet)
    {
    super(jobApplet);
    setTitle(MessageHandler.getMessage("title.delete.object"));
    buildComponents();
    }


    // Overridden BasicDialog methods ------------------------------------------

    /**
     * This method is called on pressing the delete or cancel button.
     */
    public void actionPerformed(ActionEvent evt) {

    Cursor hourglass = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    setCursor(hourglass);

    String cmd = evt.getActionCommand();

    // The command is matched against the localized label of the delete button built in
    // buildComponents.
    if (cmd.equals(MessageHandler.getMessage("button.delete"))) {
            // The dialog is hidden before the deletion runs, so it is already closed while the
            // applet works.
            setVisible(false);
        applet.doUserDelete();
    }
    else
        super.actionPerformed(evt);

    // The cursor is reset only if the deletion does not throw.
    setCursor(Cursor.getDefaultCursor());
    }


    // Protected ---------------------------------------------------------------

    /**
     * Builds AWT components of the panel.
     */
    protected void buildComponents() {

    // The dialog takes no input; its only content is the confirmation message.
    Component mainLabel = new MultiLabel(MessageHandler.getMessage("message.deletion.confirm"),1);
    setComponent(mainLabel);


    Button okButton = new Button(MessageHandler.getMessage("button.delete"));
    setButton(okButton,0);
    Button cancelButton = new Button(MessageHandler.getMessage("button.cancel"));
    setButton(cancelButton,1);

    }
}
