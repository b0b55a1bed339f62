// Plain stand-in for the host workbench that opens the panel: only the members that the panel uses.
package es.uvigo.ei.aibench.workbench;

import javax.swing.JOptionPane;

public class Workbench {

	private static final Workbench INSTANCE = new Workbench();

	public static Workbench getInstance() {
		return INSTANCE;
	}

	/** shows the throwable's message in an error dialog */
	public void error(Throwable t) {
		JOptionPane.showMessageDialog(null, t.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
	}
}
