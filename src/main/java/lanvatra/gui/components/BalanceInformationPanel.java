package lanvatra.gui.components;

import container.Container;
import container.ContainerUtils;
import container.components.MetaboliteCI;

import es.uvigo.ei.aibench.workbench.Workbench;

import gui.table.JTableUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import optflux.core.gui.genericpanel.tablesearcher.TableSearchPanel;
import optflux.core.gui.genericpanel.tablesearcher.searchPanel.CsvFileChooser;

import utilities.datastructures.StringUtils;
import utilities.datastructures.collection.CollectionUtils;

import validation.chemestry.BalanceValidator;

/**
 * Shows the table with information of the metabolite and its formulas table and the table of the balance information
 * of each reaction in the given container.
 * 
 *
 */
public class BalanceInformationPanel extends JPanel implements TableModelListener, ActionListener, ChangeListener {

	private static final long serialVersionUID = 1L;
	
	private static final String PalssonFormulaCMD = "PALSSON_FORMULA_CMD";
	private static final String LoadFromFileCMD = "LOAD_FROM_FILE_CMD";
	private static final String SaveReportCMD = "SAVE_REPORT_CMD";
	
	//images
	private static ImageIcon cup = null;
	//used in excessive spacing and resize of the button to show the icon more like a button
	private static final int supWidth = 5,supHeight = 0;
	
	private JCheckBox chckbxShowBalancedReactions;
	private JCheckBox chckbxShowDrains;
	private JTable reactionsTable;
	private TableSearchPanel metabolitesTable;
	//validator
	private BalanceValidator bv;
	//list of formulas
	private Map<String, String> metaboliteFormula;
	//reactions without drains and all reactions in container
	private Set<String> rwithoutdrains,allreactions;
	//reactions visible, either allreaction or rwithoutdrains
	private Set<String> visibleReactions;
	
	private CsvFileChooser filechoser;
	private InfoViewerDialog info;
	
	private ArrayList<ChangedFormulaListener> listerers;
	

	/**
	 * constructor without container
	 * @param owner 
	 */
	public BalanceInformationPanel(JDialog owner) {
		// Builds the widgets first, because everything after this and setContainer works on the
		// checkboxes and tables it creates.
		initGUI();
		filechoser = new CsvFileChooser();
		filechoser.setIsTableSeachOptions(false);
		info = new InfoViewerDialog(owner);
		//attributes
		cup = new ImageIcon(getClass().getClassLoader().getResource("images/icons/s16x16/messagebox_info.png"));
		listerers = new ArrayList<>();
	}
	
	/**
	 * create the panel and put the info of the given container in it
	 * @param cont
	 * @param owner 
	 */
	public BalanceInformationPanel(Container cont, JDialog owner ) {
		this(owner);
		// Runs only after this(owner) has finished, so the icon and tables already exist when the
		// tables are filled.
		setContainer(cont);
	}
	
	/**
	 * add the listener to be called on each change made to table of formulas
	 * @param l
	 */
	public void addListener(ChangedFormulaListener l){
		listerers.add(l);
	}
	
	/**
	 * notify all the listener that formulas changed
	 */
	private void notifyListeners(){
		for(ChangedFormulaListener l : listerers){
			l.formulaChanged();
		}
	}
	
/**
 * Setup all the information provided by the container: defining the drain reactions, coloring the reactions, populating
 * the tables used.
 * @param cont The container where all the information will come from
 */
	public void setContainer(Container cont){
		
		//creates a list of reactions without drains
		rwithoutdrains = new TreeSet<>(CollectionUtils.getSetDiferenceValues(cont.getReactions().keySet(),cont.getDrains()));
		System.out.println("Drains identified...");
		//creates a list of all reactions
		allreactions = new TreeSet<>(cont.getReactions().keySet());
		// Drains start hidden, matching the "Show Drains" checkbox, which starts unselected. This
		// is the same set object, not a copy.
		visibleReactions = rwithoutdrains;
		
		metaboliteFormula = ContainerUtils.getAllMetabolitesFormula(cont);
		System.out.println("Drains identified...");
		
		// prepares BV to receive commands
		bv = new BalanceValidator(cont);
		// Formulas must reach the validator before validation, or every reaction would be checked
		// against no formulas.
		bv.setFormulasFromContainer();
		// the reactions are colored
		bv.validateAllReactions();
		//update info in the panel
		populateMetabolitesTable();
		populateReactionTableInformations();
		updateSorter();
	}
	

	@Override
	/**
	 * actions performed from user choices
	 */
	public void actionPerformed(ActionEvent e) {
		
		String cmd = e.getActionCommand();
		// the formulas are collected from names.
		if (cmd.equals(PalssonFormulaCMD)) {
			// Because matches() must cover the whole name and .* is greedy, group 1 is the text
			// after the last underscore: "Glucose_C6H12O6" gives "C6H12O6". Names with no
			// underscore, or ending in one, are left unchanged.
			updateMetaboliteFormulaFromContainerMetaboliteName(Pattern.compile(".*_(.+?)"));
			populateMetabolitesTable();
			//color reactions
			recalculateBalance();
			populateReactionTableInformations();
		}
		// formulas loaded from file
		if (cmd.equals(LoadFromFileCMD)) {
			int returnVal = filechoser.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION){
				try {
					loadFormulasFromFile(filechoser.getSelectedFile().getAbsolutePath(), filechoser.getDelimiter().toString());
					populateMetabolitesTable();
					//color reactions
					recalculateBalance();
					populateReactionTableInformations();
				}catch(Exception e1){
					Workbench.getInstance().error(e1);
				}
			}			
		}
		if (cmd.equals(SaveReportCMD)) {
		}
		

	}

	@Override
	//state change in check buttons
	public void stateChanged(ChangeEvent e) {

		// drains from reaction list or not
		if (chckbxShowDrains.isSelected()){
			visibleReactions = allreactions;
		}else{
			visibleReactions = rwithoutdrains;
		}
		populateReactionTableInformations();
		updateSorter();
		
	}
	
	private void updateSorter(){
		// balnced reactions on or off 
		if (chckbxShowBalancedReactions.isSelected()){
			//restoring sorting ignoring balance
			reactionsTable.setRowSorter(null);
		}else{
			//preparing sorter using the status of the reaction
			TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(reactionsTable.getModel());
			//filter everything balanced
			sorter.setRowFilter(RowFilter.notFilter(RowFilter.regexFilter("balanced", 4)));
			reactionsTable.setRowSorter(sorter);
		}
	}
	
	
	@Override
	//table model listener listening to the 2 tables
	public void tableChanged(TableModelEvent e) {
		// first check source of the event
		String source = e.getSource().toString();
		
		//source from reaction table
		if (source.equals("ReactionsTable")) {
			//get the value that changed
			Integer row = e.getFirstRow();
			// conversion to view row in the case of sorter changed
			row = reactionsTable.convertRowIndexToView(row);
			// Only column 5 of this model is editable, so edits reaching here come from that
			// button column.
			String reactionId = reactionsTable.getValueAt(row, 0).toString();
			this.info.setText(bv.getBalanceInfo(reactionId));
		} else 
		//table of metabolites
		//source from formula table
		if (source.equals("MetabolitesTable")) {
			//get the metaboliteid
			Integer row = e.getFirstRow();
			row = metabolitesTable.getMainTable().convertRowIndexToView(row);
			String met = metabolitesTable.getMainTable().getValueAt(row, 0).toString();
			String formula = metabolitesTable.getValueAt(row,2).toString();
			 //change in formula list
			 metaboliteFormula.put(met, formula);
			//update metabolite info in container only
			bv.getContainer().getMetabolite(met).setFormula(formula);
			// recolor reactions
			try {
				//only the reactions that contain the given metabolite are validated again
				recalculateBalance(bv.getContainer().getMetabolite(met).getReactionsId());
			} catch (Exception e2) {
				Workbench.getInstance().error(e2);
			}
			notifyListeners();
			// Rebuilding installs a new model, so the previous view sort is lost.
			populateReactionTableInformations();
			
		}

	}

	/**
	 * update each metabolite formula from the name of a metabolite. Example Name_formula
	 * @param p
	 */
	public void updateMetaboliteFormulaFromContainerMetaboliteName(Pattern p) {
		
		Container cont = bv.getContainer();
		for (MetaboliteCI m : cont.getMetabolites().values()) {
			String name = m.getName();
			Matcher matcher = p.matcher(name);
			if (matcher.matches()) {
				String formula = matcher.group(1);
				// The map and the container are both updated so they stay in step.
				metaboliteFormula.put(m.getId(), formula);
				bv.getContainer().getMetabolite(m.getId()).setFormula(formula);
			}
		}
	}
	
	/**
	 * setup the metabolite info and formula table in the panel
	 */
	public void populateMetabolitesTable(){
		Container cont = bv.getContainer();
		//populate table
		String[] header = {"Metabolite id","Metabolite Name","Formula"};
		DefaultTableModel model = new DefaultTableModel(){
			@Override 
			public boolean isCellEditable(int row, int col) { 
					boolean ret = false;
					//only column of formulas editable
					if (col==2) ret = true;
					return ret;
			}
			@Override
			public String toString(){
				return "MetabolitesTable";
			}
		};
		model.setColumnIdentifiers(header);
		for (String mid  : cont.getMetabolites().keySet()) {
			Object row[] = new Object[3];
	        row[0] = mid;
	        row[1] = cont.getMetabolite(mid).getName();
	        row[2] = metaboliteFormula.get(mid);
	        // Metabolites with no formula show this placeholder text instead of an empty cell.
	        if (row[2]==null) row[2] = "not available";
	        model.addRow(row);
	    }
		//add the model
		model.addTableModelListener(this);
		metabolitesTable.setModel(model);
	
	}
	
	/**
	 * recalculate all the balances and color reactions
	 */
	private void recalculateBalance(){
		// The whole formula map is pushed before validation, not just the changed entries.
		bv.setMetaboliteFormulas(metaboliteFormula);
		bv.validateAllReactions();
	}
	
	private void recalculateBalance(Set<String> reactions){
		bv.setMetaboliteFormulas(metaboliteFormula);
		for(String rid : reactions){
			bv.validateReaction(rid);
		}
	}
	
	/**
	 * update atombalance in all reactions and populate the table
	 */
	public void populateReactionTableInformations(){
		Container cont = bv.getContainer();

		//build the reaction table including the info on atom balance
		String[] header = {"Reaction Id","Reaction Name","Sum Reactants","Sum Products","Difference",""};
		DefaultTableModel model = new DefaultTableModel(){
			@Override 
			public boolean isCellEditable(int row, int col) { 
					boolean ret = false;
					//cups
					if (col==5) ret = true;
					return ret;
			}
			@Override
			public String toString(){
				return "ReactionsTable";
			}
		};
		model.setColumnIdentifiers(header);
		for (String rid  : visibleReactions) {
			// The row has 5 values for 6 columns. DefaultTableModel pads the missing cell with
			// null, which leaves the button column empty.
			Object row[] = new Object[5];
	        row[0] = rid;
	        row[1] = cont.getReaction(rid).getName();
	        row[2] = bv.getSumOfReactantsToString(rid);
	        row[3] = bv.getSumOfProductsToString(rid);
	        row[4] = bv.getDifResultToString(rid);
	       
	        model.addRow(row);
	    }
		//add the model
		model.addTableModelListener(this);
		reactionsTable.setModel(model);
		JTableUtils.setColumnLayoutAsButton(reactionsTable,5,cup);
		//resize of cup column so it looks like any other button
		reactionsTable.getColumnModel().getColumn(5).setResizable(false);
		// The column is fixed at icon width plus supWidth: a 16-pixel icon gives 21. Preferred,
		// current, min and max are all set so the user cannot resize it.
		reactionsTable.getColumnModel().getColumn(5).setPreferredWidth(cup.getIconWidth()+supWidth);
		reactionsTable.getColumnModel().getColumn(5).setWidth(cup.getIconWidth()+supWidth);
		reactionsTable.getColumnModel().getColumn(5).setMaxWidth(cup.getIconWidth()+supWidth);
		reactionsTable.getColumnModel().getColumn(5).setMinWidth(cup.getIconWidth()+supWidth);		
		reactionsTable.setRowHeight(cup.getIconHeight()+supHeight);
		// Needed after setModel: with auto row sorting on, setModel installs a fresh unfiltered
		// sorter, which would bring balanced reactions back.
		updateSorter();
	}
	
	
	/**
	 * Load formulas from a csv file. The id of the file is taken then the formula which is the last column in the file...
	 * @param path
	 * @param sep
	 * @throws Exception
	 */
	private void loadFormulasFromFile(String path, String sep) throws Exception{
		FileReader filer = new FileReader(path);
		BufferedReader reader = new BufferedReader(filer);
		try {
			int i = 1;
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				// split takes sep as a regex and drops trailing empty fields. No header line is
				// skipped, so every line's first field must be a known metabolite id.
				String data[] = line.split(sep);
				String metaboliteId = data[0];
				//data is here
				System.out.println(sep.charAt(0));
				// The formula is the field after the last separator, so "M1,Glc,C6H12O6" has 2
				// separators and gives data[2]. "M1,Glc," has only 2 fields after split, so its
				// formula becomes "".
				int sepNumber = StringUtils.countOccurrences(line, sep.charAt(0));
				System.out.println(sepNumber+" "+line);
				String mFormula="";
				if (data.length>sepNumber) mFormula = data[sepNumber];
				try{
					//update metabolite info in container only
					bv.getContainer().getMetabolite(metaboliteId).setFormula(mFormula);
				}catch(Exception e){
					// Any failure to set the formula is reported with the 1-based line number. Lines
					// before it have already been applied.
					throw new IOException("Metabolite "+metaboliteId+" does not exist (line: "+i+")");
				}
				//metabolite exists, change in formula list
				metaboliteFormula.put(metaboliteId, mFormula);	
				i++;
			} // end reading file
		} finally {
			reader.close();
			filer.close();
		}
		// Listeners are notified only when the whole file has loaded.
		notifyListeners();
		
	}
	private void initGUI() {
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{0, 0};
		gridBagLayout.rowHeights = new int[]{0, 0, 0};
		gridBagLayout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		
		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(null, "Options", TitledBorder.LEADING, TitledBorder.BELOW_TOP, null, null));
		GridBagConstraints gbc_panel_1 = new GridBagConstraints();
		gbc_panel_1.insets = new Insets(0, 0, 5, 0);
		gbc_panel_1.fill = GridBagConstraints.BOTH;
		gbc_panel_1.gridx = 0;
		gbc_panel_1.gridy = 0;
		add(panel_1, gbc_panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[]{0, 0, 0};
		gbl_panel_1.rowHeights = new int[]{0, 0, 0};
		gbl_panel_1.columnWeights = new double[]{0.5, 0.5, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_1.setLayout(gbl_panel_1);
		
		chckbxShowBalancedReactions = new JCheckBox("Show Balanced Reactions");
		chckbxShowBalancedReactions.setSelected(false);
		chckbxShowBalancedReactions.addChangeListener(this);
		GridBagConstraints gbc_chckbxShowBalancedReactions = new GridBagConstraints();
		gbc_chckbxShowBalancedReactions.anchor = GridBagConstraints.EAST;
		gbc_chckbxShowBalancedReactions.insets = new Insets(0, 0, 5, 5);
		gbc_chckbxShowBalancedReactions.gridx = 0;
		gbc_chckbxShowBalancedReactions.gridy = 0;
		panel_1.add(chckbxShowBalancedReactions, gbc_chckbxShowBalancedReactions);
		
		chckbxShowDrains = new JCheckBox("Show Drains");
		chckbxShowDrains.setSelected(false);
		chckbxShowDrains.addChangeListener(this);
		GridBagConstraints gbc_chckbxShowDrains = new GridBagConstraints();
		gbc_chckbxShowDrains.insets = new Insets(0, 0, 5, 0);
		gbc_chckbxShowDrains.anchor = GridBagConstraints.WEST;
		gbc_chckbxShowDrains.gridx = 1;
		gbc_chckbxShowDrains.gridy = 0;
		panel_1.add(chckbxShowDrains, gbc_chckbxShowDrains);
		
		JPanel buttonpanel = new JPanel();
		GridBagConstraints gbc_buttonpanel = new GridBagConstraints();
		gbc_buttonpanel.anchor = GridBagConstraints.SOUTH;
		gbc_buttonpanel.gridwidth = 2;
		gbc_buttonpanel.insets = new Insets(0, 0, 0, 5);
		gbc_buttonpanel.gridx = 0;
		gbc_buttonpanel.gridy = 1;
		panel_1.add(buttonpanel, gbc_buttonpanel);
		GridBagLayout gbl_buttonpanel = new GridBagLayout();
		gbl_buttonpanel.columnWidths = new int[]{0, 0, 0, 0};
		gbl_buttonpanel.rowHeights = new int[]{0, 0};
		gbl_buttonpanel.columnWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_buttonpanel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		buttonpanel.setLayout(gbl_buttonpanel);
		
		JButton btnPalssonFormulas = new JButton("Retrieve from names");
		btnPalssonFormulas.setActionCommand(PalssonFormulaCMD);
		// Hidden, though its command is still handled in actionPerformed.
		btnPalssonFormulas.setVisible(false);
		btnPalssonFormulas.addActionListener(this);
		GridBagConstraints gbc_btnPalssonFormulas = new GridBagConstraints();
		gbc_btnPalssonFormulas.insets = new Insets(0, 0, 5, 5);
		gbc_btnPalssonFormulas.anchor = GridBagConstraints.WEST;
		gbc_btnPalssonFormulas.gridx = 0;
		gbc_btnPalssonFormulas.gridy = 0;
		buttonpanel.add(btnPalssonFormulas, gbc_btnPalssonFormulas);
		
		JButton btnNewButton = new JButton("Load formulas from file");
		btnNewButton.setActionCommand(LoadFromFileCMD);
		btnNewButton.addActionListener(this);
		btnNewButton.setVisible(true);
		GridBagConstraints gbc_btnNewButton = new GridBagConstraints();
		gbc_btnNewButton.insets = new Insets(0, 0, 5, 5);
		gbc_btnNewButton.gridx = 1;
		gbc_btnNewButton.gridy = 0;
		buttonpanel.add(btnNewButton, gbc_btnNewButton);
		
		JButton btnNewButton_1 = new JButton("Save Report File");
		btnNewButton_1.setActionCommand(SaveReportCMD);
		btnNewButton_1.addActionListener(this);
		btnNewButton_1.setVisible(false);
		GridBagConstraints gbc_btnNewButton_1 = new GridBagConstraints();
		gbc_btnNewButton_1.insets = new Insets(0, 0, 5, 0);
		gbc_btnNewButton_1.gridx = 2;
		gbc_btnNewButton_1.gridy = 0;
		buttonpanel.add(btnNewButton_1, gbc_btnNewButton_1);
		
		JSplitPane splitPane = new JSplitPane();
		GridBagConstraints gbc_splitPane = new GridBagConstraints();
		gbc_splitPane.insets = new Insets(0, 0, 5, 0);
		gbc_splitPane.fill = GridBagConstraints.BOTH;
		gbc_splitPane.gridx = 0;
		gbc_splitPane.gridy = 1;
		add(splitPane, gbc_splitPane);
		JPanel reactionInfo = new JPanel();
		splitPane.setLeftComponent(reactionInfo);
		reactionInfo.setLayout(new BoxLayout(reactionInfo, BoxLayout.X_AXIS));
		metabolitesTable = new TableSearchPanel(true);
		reactionInfo.add(metabolitesTable);
		JPanel metabolitesInfo = new JPanel();
		splitPane.setRightComponent(metabolitesInfo);
		GridBagLayout gbl_metabolitesInfo = new GridBagLayout();
		gbl_metabolitesInfo.columnWidths = new int[]{0, 0};
		gbl_metabolitesInfo.rowHeights = new int[]{0, 0};
		gbl_metabolitesInfo.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_metabolitesInfo.rowWeights = new double[]{1.0, Double.MIN_VALUE};
		metabolitesInfo.setLayout(gbl_metabolitesInfo);
		reactionsTable = new JTable();
		// Every later setModel therefore installs a new default sorter, which updateSorter then
		// replaces or removes.
		reactionsTable.setAutoCreateRowSorter(true);
		JScrollPane scrollPane = new JScrollPane();
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridx = 0;
		gbc_scrollPane.gridy = 0;
		metabolitesInfo.add(scrollPane, gbc_scrollPane);
		scrollPane.setViewportView(reactionsTable);
		splitPane.setDividerLocation(.5d);
		splitPane.setResizeWeight(.5d);
		splitPane.setOneTouchExpandable(true);
		splitPane.setContinuousLayout(false);

	}
	
	public static void main(String[] args) throws Exception {
		
		JFrame f = new JFrame();
		String t = ",,,";
		
		String ole[] = t.split(",");
		System.out.println(ole.length);
		
		
	}
	

}
