package lanvatra.gui.components;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * Dialog through which the balance information of a reaction can be seen
 */
public class InfoViewerDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	private JEditorPane editorPane;

	/**
	 * Create the dialog.
	 */
	public InfoViewerDialog(JDialog owner) {
		super(owner);
		initGUI();
		setLocationRelativeTo(owner);
		// Releases the window's native resources without losing the dialog. setVisible in setText
		// shows it again.
		dispose();
		
	}
	
	/**
	 * Set the text to the panel
	 */
	public void setText(String text){
		editorPane.setText(text);
		// Every call brings the dialog up, so setting text always shows it.
		setVisible(true);
	}
		
	private void initGUI() {
		
		JScrollPane scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		
		editorPane = new JEditorPane();
		scrollPane.setViewportView(editorPane);
		editorPane.setEditable(false);
				
		this.setSize(1000,400);		
	}

}
