/*
 * Builds and shows a Swing demo window laid out like a music player, made from brushed-metal
 * styled components. The constructor picks the system look and feel, then initialize creates the
 * frame and a relative-layout panel and calls initializeMenu, initializePanel and initializeLayout
 * in that order. The middle step fills the fields with buttons, a search box, a volume slider, a
 * source list and a track table with fixed sample rows. initializeLayout adds each of those fields
 * to the panel under a string name and loads the layout constraints from a properties resource on
 * the classpath.
 */
package com.velrolix.example.jtunes;

import com.velrolix.swing.border.BrushedMetalBevelBorder;
import com.velrolix.swing.button.BevelCircleButton;
import com.velrolix.swing.button.BrushedMetalPushButton;
import com.velrolix.swing.combobox.SearchComboBoxUI;
import com.velrolix.swing.label.HighlightLabelUI;
import com.velrolix.swing.list.BrushedMetalListCellRenderer;
import com.velrolix.swing.panel.BrushedMetalPanel;
import com.velrolix.swing.panel.BrushedMetalScrollPaneUI;
import com.velrolix.swing.panel.BrushedMetalSplitPaneUI;
import com.velrolix.swing.panel.PillInfoPanelUI;
import com.velrolix.swing.slider.BrushedMetalVolumeSliderUI;
import com.velrolix.swing.table.BrushedMetalTable;
import com.velrolix.swing.table.BrushedMetalTableCellRenderer;
import com.velrolix.swing.table.BrushedMetalTableHeaderRenderer;
import com.velrolix.swing.table.ListOfArraysTableModel;
import com.velrolix.swing.util.ColorUtil;
import com.xe.relativelayout.PropertiesConstraintsBuilder;
import com.xe.relativelayout.RelativeLayout;
import com.xe.relativelayout.swing.SwingRelativeLayout;

import java.awt.BorderLayout;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.GeneralPath;
import java.io.InputStream;
import java.net.URL;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.SliderUI;
import javax.swing.plaf.basic.BasicMenuUI;
import javax.swing.table.TableColumn;

/**
 * An example of how to use the components, particularly in the case of the
 * brushed metal look and feel.
 */
public class JTunes {
	/**
	 * Top-level window; its content pane holds only the panel field.
	 */
	private JFrame frame;
	private JPanel panel;
	private BevelCircleButton previous;
	private BevelCircleButton play;
	private BevelCircleButton next;

	private BevelCircleButton browse;
	private JComboBox search;

	private JMenuBar menu;
	private JPanel info;

	private JLabel browseLabel;
	private JLabel searchLabel;

	private JSplitPane split;
	private JPanel left;
	private JPanel right;

	private JList list;
	private JTable table;

	private JButton createPlaylist;
	private JButton shuffle;
	private JButton repeat;
	private JButton artwork;
	private JButton eject;
	private JButton visualEffects;
	private JButton equalize;

	private JSlider volume;

	private ImageIcon imagePlaylist;
	private ImageIcon imageCreatePlaylist;
	private ImageIcon imagePurchasedMusic;
	private ImageIcon imageLibrary;
	private ImageIcon imageShuffle;
	private ImageIcon imageRepeat;
	private ImageIcon imageArtwork;
	private ImageIcon imageEject;
	private ImageIcon imageVisualEffects;
	private ImageIcon imageEqualize;

	/**
	 * The look and feel is set before any component exists so each new component picks up its
	 * defaults; if setting it fails, the exception is ignored and the default look and feel stays.
	 */
	public JTunes() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception exc) {
			// we tried....
		}

		initialize();
	}

	private void initialize() {
		frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(800, 600);
		panel = new BrushedMetalPanel();
		// Components are placed by name, and their constraints are read later in initializeLayout,
		// so nothing is positioned until that step runs.
		SwingRelativeLayout layout = new SwingRelativeLayout();
		panel.setLayout(layout);
		frame.getContentPane().add(panel, BorderLayout.CENTER);

		// The menu and panel components must exist before initializeLayout adds them, and
		// setVisible comes last so the frame appears already filled.
		initializeMenu();
		initializePanel();
		initializeLayout();
		frame.setVisible(true);
	}

	private void initializePanel() {
		createPrevious();
		createPlay();
		createNext();
		createBrowse();

		volume = new JSlider();
		// createUI is a static factory, so its result is cast to SliderUI before installing it.
		volume.setUI((SliderUI) BrushedMetalVolumeSliderUI.createUI(volume));

		search = new JComboBox();
		search.setUI(new SearchComboBoxUI());
		// Editable, so the user can type into the search box rather than only pick entries.
		search.setEditable(true);
		search.setEnabled(true);

		info = new JPanel();
		info.setUI(new PillInfoPanelUI());

		browseLabel = new JLabel("Browse");
		browseLabel.setUI(new HighlightLabelUI());
               
		searchLabel = new JLabel("Search");
		searchLabel.setUI(new HighlightLabelUI());

		split = new JSplitPane();
		split.setUI(new BrushedMetalSplitPaneUI());

		left = new JPanel();
		left.setOpaque(false);
		// Besides the list, createList loads every image icon field, including the ones
		// createBottomButtons reads, so it must run before that call.
		createList();
		left.setLayout(new BorderLayout());
		left.add(list, BorderLayout.CENTER);
		// Vertical scrolling appears only when needed and horizontal scrolling never, so source
		// names wider than the pane are cut off.
		JScrollPane leftScroll = new JScrollPane(list,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		leftScroll.setUI(new BrushedMetalScrollPaneUI());
		leftScroll.setBorder(new BrushedMetalBevelBorder("Source"));

		right = new JPanel();
		right.setOpaque(false);
		createTable();
		right.setLayout(new BorderLayout());
		right.add(table, BorderLayout.CENTER);
		// Relies on the icon fields already set by createList above.
		createBottomButtons();
		// Both scroll bars are always shown; with the table's fixed column widths the horizontal
		// one is in use.
		JScrollPane rightScroll = new JScrollPane(table,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		rightScroll.setUI(new BrushedMetalScrollPaneUI());
		split.setLeftComponent(leftScroll);
		split.setRightComponent(rightScroll);
		// When the split pane grows or shrinks, 20% of the change goes to the source list and 80%
		// to the table.
		split.setResizeWeight(.2);
	}

	private void createBottomButtons() {
		createPlaylist = new BrushedMetalPushButton();
		createPlaylist.setIcon(imageCreatePlaylist);

		shuffle = new BrushedMetalPushButton();
		shuffle.setIcon(imageShuffle);

		repeat = new BrushedMetalPushButton();
		repeat.setIcon(imageRepeat);

		artwork = new BrushedMetalPushButton();
		artwork.setIcon(imageArtwork);

		eject = new BrushedMetalPushButton();
		eject.setIcon(imageEject);

		equalize = new BrushedMetalPushButton();
		equalize.setIcon(imageEqualize);

		visualEffects = new BrushedMetalPushButton();
		visualEffects.setIcon(imageVisualEffects);
	}

	/**
	 * Column widths add up to 825 (25+170+70+150+100+70+70+70+100), wider than the 800-wide frame,
	 * and with auto resize off they keep these widths, so the table scrolls sideways.
	 */
	private void createTable() {
		table = new BrushedMetalTable();
		// The model has nine columns; the indexes 0 to 8 given to updateColumn and the nine values
		// in each added row must match this count.
		ListOfArraysTableModel model = new ListOfArraysTableModel(9);
		table.setModel(model);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setBackground(ColorUtil.parseHtmlColor("#FFFFFF"));
		table.setColumnSelectionAllowed(false);
		table.setRowSelectionAllowed(true);
		// Column 0 has a single-space header and holds the track numbers.
		updateColumn(0, " ", 25);
		updateColumn(1, "Name", 170);
		updateColumn(2, "Time", 70);
		updateColumn(3, "Artist", 150);
		updateColumn(4, "Album", 100);
		updateColumn(5, "Genre", 70);
		updateColumn(6, "My Rating", 70);
		updateColumn(7, "Play Count", 70);
		updateColumn(8, "Last Played", 100);
		// The last three values are empty strings, leaving rating, play count and last played
		// blank.
		model
				.addRow(new Object[] { "1", "Blue Orchid", "2:37",
						"The White Stripes", "Get Behind Me Satan",
						"Alternative", "", "", "" });
		model
				.addRow(new Object[] { "2", "The Nurse", "3:47",
						"The White Stripes", "Get Behind Me Satan",
						"Alternative", "", "", "" });
		model
				.addRow(new Object[] { "3", "My Doorbell", "4:01",
						"The White Stripes", "Get Behind Me Satan",
						"Alternative", "", "", "" });
		model
				.addRow(new Object[] { "4",
						"Forever for Her (Is Over for Me)", "3:15",
						"The White Stripes", "Get Behind Me Satan",
						"Alternative", "", "", "" });
		model
				.addRow(new Object[] { "5", "Little Ghost", "2:18",
						"The White Stripes", "Get Behind Me Satan",
						"Alternative", "", "", "" });
		model.addRow(new Object[] { "6", "The Denial Twist", "2:35",
				"The White Stripes", "Get Behind Me Satan", "Alternative", "",
				"", "" });
	}

	/**
	 * Sets one column's preferred width and header text and gives it its own new header and cell
	 * renderer; an index outside the model's column count makes getColumn throw.
	 */
	private void updateColumn(int columnNumber, String value, int width) {
		TableColumn column = table.getColumnModel().getColumn(columnNumber);
		column.setPreferredWidth(width);
		column.setHeaderValue(value);
		column.setHeaderRenderer(new BrushedMetalTableHeaderRenderer());
		column.setCellRenderer(new BrushedMetalTableCellRenderer());
	}

	private void createList() {
		list = new JList();
		DefaultListModel listModel = new DefaultListModel();
		// getIcon below compares against these exact strings, so renaming an entry here changes
		// which icon it gets.
		listModel.addElement("Library");
		listModel.addElement("Purchased Music");
		listModel.addElement("90's Music");
		listModel.addElement("My Top Rated");
		listModel.addElement("Recently Played");
		listModel.addElement("Top 25 Most Played");
		list.setModel(listModel);

		imageLibrary = loadImage("com/velrolix/example/jtunes/library.gif");
		imagePlaylist = loadImage("com/velrolix/example/jtunes/playlist.gif");
		imagePurchasedMusic = loadImage("com/velrolix/example/jtunes/purchased.gif");
		imageCreatePlaylist = loadImage("com/velrolix/example/jtunes/create_playlist.gif");
		imageShuffle = loadImage("com/velrolix/example/jtunes/shuffle.gif");
		imageRepeat = loadImage("com/velrolix/example/jtunes/repeat.gif");
		imageArtwork = loadImage("com/velrolix/example/jtunes/artwork.gif");
		imageEject = loadImage("com/velrolix/example/jtunes/eject.gif");
		imageEqualize = loadImage("com/velrolix/example/jtunes/equalize.gif");
		imageVisualEffects = loadImage("com/velrolix/example/jtunes/visual_effects.gif");

		ListCellRenderer renderer = new BrushedMetalListCellRenderer() {

			// Exact, case-sensitive string match: "Library" and "Purchased Music" get their own
			// icons and every other entry, for example "90's Music", gets the playlist icon.
			// Calling equals on the literal also copes with a null value.
			public Icon getIcon(Object value) {
				if ("Library".equals(value)) {
					return imageLibrary;
				} else if ("Purchased Music".equals(value)) {
					return imagePurchasedMusic;
				} else {
					return imagePlaylist;
				}
			}
		};
		list.setCellRenderer(renderer);
	}

	/**
	 * The class loader resolves the path from the classpath root, so paths carry no leading slash;
	 * getResource returns null when no such resource exists.
	 */
	private ImageIcon loadImage(String resource) {
		URL url = getClass().getClassLoader().getResource(resource);

		return new ImageIcon(url);
	}

	/**
	 * Centres an 18 by 17 triangle in a 42 by 42 area, then moves it 2 units right: x =
	 * (42-18)/2+2 = 14 and y = (42-17)/2 = 12.5.
	 */
	private void createPlay() {
		play = new BevelCircleButton();
		Shape[] shape = new Shape[1];
		float height = 17;
		float width = 18;
		float x = (42 - width) / 2 + 2;
		float y = (42 - height) / 2;
		shape[0] = createRightPointingTriangle(x, y, width, height);
		play.setShapes(shape);
	}

	/**
	 * Disabled; it draws two 9 by 9 left-pointing triangles side by side, the first spanning x 6
	 * to 15 and the second 15 to 24, both from y 12 to 21.
	 */
	private void createPrevious() {
		previous = new BevelCircleButton();
		previous.setEnabled(false);
		Shape[] shape = new Shape[2];
		float height = 9;
		float width = 9;
		float x = 6;
		float y = 12;
		shape[0] = createLeftPointingTriangle(x, y, width, height);

		x = x + width;
		shape[1] = createLeftPointingTriangle(x, y, width, height);
		previous.setShapes(shape);
	}

	/**
	 * Disabled; it draws two 9 by 9 right-pointing triangles, spanning x 9 to 18 and 18 to 27,
	 * both from y 12 to 21.
	 */
	private void createNext() {
		next = new BevelCircleButton();
		next.setEnabled(false);
		Shape[] shape = new Shape[2];
		float height = 9;
		float width = 9;
		float x = 9;
		float y = 12;
		shape[0] = createRightPointingTriangle(x, y, width, height);

		x = x + width;
		shape[1] = createRightPointingTriangle(x, y, width, height);
		next.setShapes(shape);
	}

	private void createBrowse() {
		browse = new BevelCircleButton();
		ImageIcon image = loadImage("com/velrolix/example/jtunes/browse.gif");
		browse.setIcon(image);
	}

	/**
	 * The vertical edge runs down the left side at x, and the tip sits at the right, halfway down.
	 * For play this gives the points (14,12.5), (14,29.5) and (32,21).
	 */
	private Shape createRightPointingTriangle(float x, float y, float width,
			float height) {
		GeneralPath path = new GeneralPath();
		path.moveTo(x, y);
		path.lineTo(x, y + height);
		path.lineTo(x + width, y + (height / 2.0f));
		return path;
	}

	/**
	 * Mirror of the right-pointing triangle: the tip is at x, halfway down, and the vertical edge
	 * is at x + width.
	 */
	private Shape createLeftPointingTriangle(float x, float y, float width,
			float height) {
		GeneralPath path = new GeneralPath();
		path.moveTo(x, y + (height / 2.0f));
		path.lineTo(x + width, y + height);
		path.lineTo(x + width, y);
		return path;
	}

	private void initializeLayout() {
		// The menu bar goes in as an ordinary panel component, not as the frame's menu bar, so the
		// properties constraints position it like everything else.
		panel.add("menu", this.menu);
		panel.add("previous", previous);
		panel.add("play", play);
		panel.add("next", next);

		panel.add("browse", browse);
		panel.add("search", search);
		panel.add("info", info);
		panel.add("browse_label", browseLabel);
		panel.add("search_label", searchLabel);

		panel.add("split", split);

		panel.add("create_playlist", createPlaylist);
		panel.add("shuffle", shuffle);
		panel.add("repeat", repeat);
		panel.add("artwork", artwork);
		panel.add("eject", eject);
		panel.add("visual_effects", visualEffects);
		panel.add("equalize", equalize);

		panel.add("volume", volume);

		// try-with-resources closes the stream after the constraints are read.
		try (InputStream inputStream = this.getClass().getClassLoader()
					.getResourceAsStream(
							"com/velrolix/example/jtunes/jtunes.layout.properties")) {
			// The cast relies on the SwingRelativeLayout installed in initialize still being the
			// panel's layout.
			PropertiesConstraintsBuilder.addConstraints(inputStream,
					(RelativeLayout) panel.getLayout());
		} catch (Exception exc) {
			// Any failure while reading the constraints, a missing resource included, is rethrown
			// unchecked, so the constructor fails instead of showing a window without layout.
			throw new RuntimeException(exc);
		}
	}

	/**
	 * The bar is made transparent and given an empty border so the brushed-metal panel shows
	 * through it. Only File gets an item; the other menus stay empty.
	 */
	private void initializeMenu() {
		this.menu = new JMenuBar();
		this.menu.setOpaque(false);
		this.menu.setBorder(new EmptyBorder(0, 0, 0, 0));
		JMenu fileMenu = createMenu("File");
		createMenu("Edit");
		createMenu("Controls");
		createMenu("Visualizer");
		createMenu("Advanced");
		createMenu("Help");

		JMenuItem quit = new JMenuItem("Exit");
		fileMenu.add(quit);
		quit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Ends the program the same way the frame's EXIT_ON_CLOSE does.
				System.exit(0);
			}
		});
	}

	/**
	 * Installs BasicMenuUI in place of the system look and feel's menu UI and appends the menu to
	 * the bar, so the order of calls sets the left-to-right order of the menus.
	 */
	private JMenu createMenu(String title) {
		JMenu menuItem = new JMenu(title);
		menuItem.setOpaque(false);
		menuItem.setUI(new BasicMenuUI());

		this.menu.add(menuItem);

		return menuItem;
	}

	/**
	 * Main method.
	 */
	public static void main(String args[]) {
		new JTunes();
	}

}
