/*
 * Pairs an editable text field with a checkbox that flags whether the text now differs from
 * initialValue. A text listener updates the checkbox on each edit, and isChanged reads it back.
 * initialValue must be assigned before initialize runs, because the text field is built from it.
 */
package examples.administration.console;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * @see AdminResource
 */

public class AdminTextField extends Panel
{
	public static short[] version =
	{ 2, 0, 0, 6 };

	/**
	 * The baseline that each edit is compared against. When it is null, any edit ticks the
	 * checkbox.
	 */
	public String initialValue;
	protected Checkbox cb = null;
	protected TextField tf = null;

	/**
	 * Field initializers run before constructor bodies, so this handler already exists when
	 * initialize registers it.
	 */
	TFEventHandler eventH = new TFEventHandler();

	class TFEventHandler implements TextListener
	{
		/*
		 * (non-Javadoc)
		 * 
		 * @see java.awt.event.TextListener#textValueChanged(java.awt.event.TextEvent)
		 */
		public void textValueChanged(TextEvent event)
		{
			if (event.getSource() == tf)
			{
				// Typing back to the initial text clears the flag. For example, with "QM1" as the
				// initial value, typing "QM2" ticks the box, and restoring "QM1" unticks it.
				if ((initialValue != null) && initialValue.equals(tf.getText()))
					cb.setState(false);
				else
					cb.setState(true);
			}
		}
	}

	// --------------------------------------------------------------------------
	// Default constructor

	public AdminTextField()
	{
		initialize();
	}

	// --------------------------------------------------------------------------
	// Takes a layout manager as a parameter

	public AdminTextField(LayoutManager mgr)
	{
		super(mgr);
		initialize();
	}
	// --------------------------------------------------------------------------
	// Constructor which takes an initial value for the fields as a parameter

	public AdminTextField(String text)
	{
		// Set before initialize so the text field starts out showing this value.
		initialValue = text;
		initialize();
	}

	// --------------------------------------------------------------------------

	public String getText()
	{
		return tf.getText();
	}

	// --------------------------------------------------------------------------
	// Initialize the checkbox and the textfield, add them to the panel and set
	// layout

	public void initialize()
	{
		cb = new Checkbox();
		tf = new TextField(initialValue);
		this.setLayout(new BorderLayout());
		this.add(tf, BorderLayout.CENTER);
		this.add(cb, BorderLayout.EAST);

		tf.addTextListener(eventH);
	}

	// --------------------------------------------------------------------------

	public boolean isChanged()
	{
		// The checkbox is also clickable, so this returns the user's manual toggles as well as
		// edit-driven ones.
		return cb.getState();
	}

	// --------------------------------------------------------------------------

}
