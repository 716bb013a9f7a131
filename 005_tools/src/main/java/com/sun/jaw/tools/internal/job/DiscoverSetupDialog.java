/*
 * A dialog that lets the user edit the time to live, multicast group and multicast port used by a
 * DiscoverFrame. Each time it is shown, setVisible copies the frame's current values into three
 * text fields. OK first runs validateUserData, which only rejects empty fields, then doSetup,
 * which checks each field in turn. The first failure is reported on the status line, and that
 * field gets focus with its text selected. On success doSetup hands the parsed values to
 * discoverFrame.useSetup and hides the dialog. Defaults rewrites the fields, and every other
 * command goes to BasicDialog.
 */
package com.sun.jaw.tools.internal.job;

import com.sun.jaw.tools.JobApplet;

import java.awt.Button;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class DiscoverSetupDialog
	extends BasicDialog
{
	//-----------------------------------------------------------------------------
	// Instance Variables.
	//-----------------------------------------------------------------------------
	protected DiscoverFrame discoverFrame	= null;
	/**
	 * The three fields are created by buildComponents, which the constructor runs, so they are set
	 * for every later call.
	 */
	protected TextField		ttlTextField	= null;
	protected TextField		groupTextField	= null;
	protected TextField		portTextField	= null;

	//-----------------------------------------------------------------------------
	// Constructors.
	//-----------------------------------------------------------------------------
	public DiscoverSetupDialog(JobApplet jobApplet, DiscoverFrame discoverFrame) {
		super(jobApplet);

		// Stored before the components are built; setVisible(true) and doSetup read from and write
		// to this frame.
		this.discoverFrame = discoverFrame;

		setTitle(MessageHandler.getMessage("title.discovery.setup"));

		//
		// Build the GUI components.
		//
		buildComponents();
	}
	//-----------------------------------------------------------------------------
	// Instance Methods.
	//-----------------------------------------------------------------------------
	public void actionPerformed(ActionEvent actionEvent) {
		String	actionCommand	= null;

		//
		// Temporarily attempt to set the cursor to the wait system cursor.
		//
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// Commands are matched against the localized label text, so each comparison must use the
		// same message key as the button built in buildComponents.
		actionCommand = actionEvent.getActionCommand();
		// validateUserData only rejects empty fields; the range and format checks happen later in
		// doSetup.
		if (actionCommand.equals(MessageHandler.getMessage("button.ok"))) {
			//
			// Validate the data entered by the user.
			//
			if (validateUserData()) {
				//
				// Process the data.
				//
				doSetup();
			}
		} else if (actionCommand.equals(MessageHandler.getMessage("button.defaults"))) {
			//
			// Reset the values.
			//
			ttlTextField.setText("1");
			// Defaults only rewrite the text fields; nothing reaches the frame until OK succeeds.
			groupTextField.setText("224.224.224.224");
			portTextField.setText("9000");
		} else {
			// Commands not handled here, such as Cancel, go to BasicDialog; the cursor is still
			// reset afterwards.
			super.actionPerformed(actionEvent);
		}

		//
		// Set the cursor to the default system cursor.
		//
		setCursor(Cursor.getDefaultCursor());
	}
	//---------------------------------------------------------------------------
	// Building the GUI components.
	//---------------------------------------------------------------------------
	protected void buildComponents() {
		Button			button		= null;
		// The panel uses a GridBagLayout and is handed to BasicDialog through setComponent.
		Container		container	= new Panel();
		GridBagConstraints	gbc		= new GridBagConstraints();
		GridBagLayout		gbl		= new GridBagLayout();
		Insets			insets		= new Insets(3, 3, 3, 3);
		Label			label1		= null;
		Label			label2		= null;
		Label			label3		= null;

		container.setLayout(gbl);
		setComponent(container);

		//
		// Add the labels on the left.
		//
		label1 = new Label(MessageHandler.getMessage("label.time.to.live"),
						   Label.RIGHT);
		container.add(label1);

		// Column 0 holds the right-aligned labels with weightx 0, so they keep their width; only
		// gridy changes for the next rows.
		gbc.fill		= GridBagConstraints.BOTH;
		gbc.anchor		= GridBagConstraints.NORTHEAST;
		gbc.gridheight	= 1;
		gbc.gridwidth	= 1;
		gbc.gridx		= 0;
		gbc.gridy		= 0;
		gbc.insets		= insets;
		gbc.ipadx		= 0;
		gbc.ipady		= 0;
		gbc.weightx		= 0;
		gbc.weighty		= 0;
		gbl.setConstraints(label1, gbc);

		label2 = new Label(MessageHandler.getMessage("label.multicast.group"),
						   Label.RIGHT);
		container.add(label2);

		// The same constraints object is reused; GridBagLayout.setConstraints stores a copy, so
		// bumping gridy does not move the earlier label.
		gbc.gridy ++;
		gbl.setConstraints(label2, gbc);

		label3 = new Label(MessageHandler.getMessage("label.multicast.port"),
						   Label.RIGHT);
		container.add(label3);

		gbc.gridy ++;
		gbl.setConstraints(label3, gbc);

		//
		// Add the components on the right.
		//
		ttlTextField = new TextField();
		ttlTextField.setColumns(4);
		container.add(ttlTextField);

		// Column 1 holds the text fields with weightx 1, so they take any extra horizontal space.
		gbc.fill		= GridBagConstraints.BOTH;
		gbc.anchor		= GridBagConstraints.NORTHWEST;
		gbc.gridheight	= 1;
		gbc.gridwidth	= 1;
		gbc.gridx		= 1;
		gbc.gridy		= 0;
		gbc.insets		= insets;
		gbc.ipadx		= 0;
		gbc.ipady		= 0;
		gbc.weightx		= 1;
		gbc.weighty		= 0;
		gbl.setConstraints(ttlTextField, gbc);

		groupTextField = new TextField();
		groupTextField.setColumns(15);
		container.add(groupTextField);

		gbc.gridy ++;
		gbl.setConstraints(groupTextField, gbc);

		portTextField = new TextField();
		portTextField.setColumns(4);
		container.add(portTextField);

		gbc.gridy ++;
		gbl.setConstraints(portTextField, gbc);

		//
		// Set the buttons.
		//
		button = new Button(MessageHandler.getMessage("button.ok"));
		// The buttons are passed to BasicDialog's setButton with positions 0 to 2.
		setButton(button, 0);

		button = new Button(MessageHandler.getMessage("button.defaults"));
		setButton(button, 1);

		button = new Button(MessageHandler.getMessage("button.cancel"));
		setButton(button, 2);
	}
	//-----------------------------------------------------------------------------
	protected boolean checkIpAddress(String str) {
		boolean			rc				= true;
		StringTokenizer	stringTokenizer	= new StringTokenizer(str, ".", false);
		int				tmp1			= 0;
		int				tmp2			= 0;
		int				tmp3			= 0;
		int				tmp4			= 0;

		//
		// Check that the IP address is specified in the following
		// format: x.x.x.x, making sure that every x is an integer
		// between 0 and 255 and that there are four of them.
		//
		try {
			tmp1 = Integer.parseInt(stringTokenizer.nextToken());
			tmp2 = Integer.parseInt(stringTokenizer.nextToken());
			tmp3 = Integer.parseInt(stringTokenizer.nextToken());
			tmp4 = Integer.parseInt(stringTokenizer.nextToken());
			if (tmp1 < 0 ||
				tmp1 > 255 ||
				tmp2 < 0 ||
				tmp2 > 255 ||
				tmp3 < 0 ||
				tmp3 > 255 ||
				tmp4 < 0 ||
				tmp4 > 255 ||
				stringTokenizer.hasMoreTokens()) {
				rc = false;
			}
		} catch (NoSuchElementException ex) {
			rc = false;
		} catch (NumberFormatException ex) {
			rc = false;
		}

		return rc;
	}
	//-----------------------------------------------------------------------------
	protected void doSetup() {
		// Each check runs only while rc is still true, so tmpField ends up pointing at the first
		// failing field and is always set whenever rc is false.
		boolean		rc			= true;
		String		scratch1	= ttlTextField.getText().trim();
		String		scratch2	= groupTextField.getText().trim();
		String		scratch3	= portTextField.getText().trim();
		TextField	tmpField	= null;
		int			tmp1		= 0;
		int			tmp2		= 0;

		//
		// Review the data.
		//
		if (rc) {
			if (scratch1.length() == 0) {
				statusDoing(MessageHandler.getMessage("status.value.required"));
				tmpField = ttlTextField;
				rc = false;
			}
		}
		if (rc) {
			if (scratch2.length() == 0) {
				statusDoing(MessageHandler.getMessage("status.value.required"));
				tmpField = groupTextField;
				rc = false;
			}
		}
		if (rc) {
			if (scratch3.length() == 0) {
				statusDoing(MessageHandler.getMessage("status.value.required"));
				tmpField = portTextField;
				rc = false;
			}
		}
		if (rc) {
			//
			// Check the validity of the ttl.
			//
			try {
				// The time to live must be in 1..255: "0" and "256" are rejected, and a non-number
				// gets the same message.
				tmp1 = Integer.parseInt(scratch1);
				if (tmp1 <= 0 ||
					tmp1 > 255) {
					rc = false;
				}
			} catch (NumberFormatException ex) {
				rc = false;
			}

			if (!rc) {
				statusDoing(MessageHandler.getMessage("status.value.1.255"));
				tmpField = ttlTextField;
			}
		}
		if (rc) {
			//
			// Check the format of the IP address.
			//
			rc = checkIpAddress(scratch2);
			if (!rc) {
				statusDoing(MessageHandler.getMessage("status.value.invalid.address"));
				tmpField = groupTextField;
			}
		}
		if (rc) {
			//
			// Check the port number.
			//
			try {
				// Negative numbers and non-numbers fail; 0 and any larger int pass.
				tmp2 = Integer.parseInt(scratch3);
				if (tmp2 < 0) {
					rc = false;
				}
			} catch (NumberFormatException ex) {
				rc = false;
			}

			if (!rc) {
				statusDoing(MessageHandler.getMessage("status.value.positive"));
				tmpField = portTextField;
			}
		}
		if (rc) {
			//
			// Set up stuff.
			//
			statusDoing(MessageHandler.getMessage("status.setting.up"));

			// The frame receives the parsed time to live, the trimmed group string and the parsed
			// port.
			discoverFrame.useSetup(tmp1, scratch2, tmp2);

			//
			// Close the frame.
			//
			statusDone();
			// This goes through the override below; with false it skips reloading the fields.
			setVisible(false);
		} else {
			tmpField.requestFocus();
			// Selecting the whole text lets the user retype the bad value directly.
			tmpField.selectAll();
			statusFailed();
		}
	}
	//-----------------------------------------------------------------------------
	public void setVisible(boolean flag) {
		int		tmp1	= 0;
		int		tmp2	= 0;
		String	tmp3	= null;

		// Reloading on every show discards edits that were left behind by a cancelled earlier
		// session. It happens before super.setVisible, so the fields are already filled when the
		// dialog appears.
		if (flag) {
			//
			// Initialize the fields with the current time to live,
			// multicast group and multicast port.
			//
			tmp1 = discoverFrame.getTimeToLive();
			tmp2 = discoverFrame.getMulticastPort();
			tmp3 = discoverFrame.getMulticastGroup();

			ttlTextField.setText(String.valueOf(tmp1));
			ttlTextField.requestFocus();
			groupTextField.setText(tmp3);
			portTextField.setText(String.valueOf(tmp2));
		}

		super.setVisible(flag);
	}
	//-----------------------------------------------------------------------------
	protected boolean validateUserData() {
		// The fields are checked in order, and focus moves to the first empty one after trimming.
		// On failure the status line is marked failed before returning false.
		boolean		rc			= true;
		String		scratch1	= ttlTextField.getText().trim();
		String		scratch2	= groupTextField.getText().trim();
		String		scratch3	= portTextField.getText().trim();

		if (rc) {
			if (scratch1.length() == 0) {
				statusDoing(MessageHandler.getMessage("status.value.required"));
				ttlTextField.requestFocus();
				rc = false;
			}
		}
		if (rc) {
			if (scratch2.length() == 0) {
				statusDoing(MessageHandler.getMessage("status.value.required"));
				groupTextField.requestFocus();
				rc = false;
			}
		}
		if (rc) {
			if (scratch3.length() == 0) {
				statusDoing(MessageHandler.getMessage("status.value.required"));
				portTextField.requestFocus();
				rc = false;
			}
		}
		if (rc) {
			//
			// Validate the ttl.
			//
			try {
				Integer.parseInt(scratch1);
			} catch (NumberFormatException ex) {

			}
		}

		if (!rc) {
			statusFailed();
		}

		return rc;
	}
}
