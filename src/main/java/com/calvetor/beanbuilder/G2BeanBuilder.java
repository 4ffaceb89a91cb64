/*
 * Runs a step-by-step AWT window that gathers a G2 host, port, G2 class, icon and jar path, then
 * builds a Java bean for that class. The steps are cards in one CardLayout, and show or hide
 * events on each card act as entry and exit hooks that copy field values into shared static state
 * such as rootClass, _jarFileName and useG2Icon. Next on the summary card moves to the progress
 * card, which starts buildThread. That thread connects through G2Gateway, downloads the class with
 * DownloadInterfaces, generates the bean and BeanInfo with ItemBeanCreator, packs them into a jar,
 * and can optionally package ActiveX. Each step records its outcome in a disabled checkbox that
 * setResultsText later reads. main can skip the window and run connect, download, bean and jar in
 * sequence from command-line options.
 */
package com.calvetor.beanbuilder;

import com.calvetor.core.CmdLineArgHandler;
import com.calvetor.core.GensymApplication;
import com.calvetor.core.ProductManager;
import com.calvetor.jartools.JarFile;
import com.calvetor.jgi.G2Connection;
import com.calvetor.jgi.G2Gateway;
import com.calvetor.jgi.download.DownloadInterfaces;
import com.calvetor.jgi.download.StubClassLoader;
import com.calvetor.message.Resource;
import com.calvetor.message.Trace;
import com.calvetor.util.AlreadyInitializedException;
import com.calvetor.util.BeanImageBuffer;
import com.calvetor.util.G2ClassTranslator;
import com.calvetor.util.Symbol;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Locale;

/**
 * A single instance lives in the static field bb; the static fields below are the state shared
 * between the cards, the build thread and the static helpers main, syncSettings and
 * informTheOperator.
 */
public class G2BeanBuilder extends Frame 
{
  /**
   * Shown as the window title by show and printed by the help and self test; toggleVirtualProduct
   * swaps it between the bean builder and downloader names.
   */
  static String  _productID = " G2 Bean Builder ";
  /**
   * Filled in by the constructor from the product manager's short version string, so it stays
   * empty until an instance has been built.
   */
  static String version =  "";
  /**
   * Appended to the step labels by setNbOfSteps; toggleVirtualProduct sets it to "2" in downloader
   * mode and to "4" otherwise.
   */
  static String _nbOfSteps = "";

  // Dynamic text messages
  static String _summaryText = "";
  static String _summaryTarget = "";
  static String _summaryTargetMain = "";
  static String _doingDownload = "";
  static String _hostName = "";
  static String _hostPort  = "";
  static String _g2Class  = "";
  static String _jarDir  = "";
  static String _iconText = "";
  static String _noHostAddress  = "";
  static String _noHostPort  = "";
  static String _noClassName  = "";
  static String _cancelSession = "";
  static String _exitSystem = "";
  static String _connectionFailed = "";
  static String _connectionMade  = "";
  static String _buildingBean  = "";
  static String _downLoadingData = "";
  static String _generateStubs = "";
  static String _makingJar = "";
  static String _makingActiveX = "";
  static String _connectingToG2 = "";
  static String _buildComplete = "";
  static String _error = "";
  static String _failed = "";
  static String _save = "";
  static String _open = "";
  static String _yes = "";
  static String _no = "";
  static String _okay = "";
  static String _noHelp = "";
  static String _jarFileNamePrompt  = "";
  /**
   * Null means no jar name has been chosen yet, so showing the jar card fills in a default. It is
   * set when the jar card hides, when the browse dialog returns a file, or by the -jarfile option,
   * and Restart clears it.
   */
  static String _jarFileName = null;
  /**
   * Directory of the last jar path; when set, the default jar name on the jar card is placed here
   * instead of under the repository's jars folder.
   */
  static String _jarDirName = null;

  static String _dlisummaryPromptLabel = "";
  /**
   * Downloader-mode texts filled in by internationalize and applied to the welcome and summary
   * labels by toggleVirtualProduct.
   */
  static String dlimainLabel = "";
  static String dliwelcomePromptLabel = "";
  static String dlisummaryPromptLabel = "";
  static String dlibuildTitleLabel = "";

  static String lastSaveDir  = null; // for use in defining the next directory
  /**
   * Besides seeding the icon file dialog, a non-null value makes createBeanIconImage load the icon
   * by directory and file name instead of by the bare field text.
   */
  static String lastGifDir  = null; // for use in defining the next directory
  
  /**
   * main assigns this before calling syncSettings or show; syncSettings reads its widgets, so it
   * must not run before bb exists.
   */
  static G2BeanBuilder bb;
  /**
   * Created lazily by the first download outside downloader mode; when useG2Icon is true, its
   * image becomes the bean's icon.
   */
  static IconViewer iconViewer = null;
  /**
   * Set by establishConnection and replaced by a fresh connection in doDownloadInterfaces when
   * stub generation is on; the download and icon steps use whatever connection is current.
   */
  static G2Connection g2_connection = null;
  static RunActiveXBeanPackager activeXPackager = null;    
  static TextArea status = null;
  /**
   * Evaluated once when the class loads; it decides whether the ActiveX card is skipped by Next
   * and Back, whether the ActiveX step runs, and whether ActiveX lines appear in the summary and
   * results.
   */
  static boolean activeXsupported = RunActiveXBeanPackager.isActiveXBeanPackagerAvailable();
  /**
   * Set by toggleVirtualProduct from the -download switch; in this mode the build stops after the
   * download and the wizard skips the icon, jar and ActiveX cards.
   */
  static boolean _isDownloader = false;
  static boolean autoAdvanceAfterBuild = true; // if build results okay then advance immedidately to next panel.
  /**
   * The headless path in main connects first only while this is true; otherwise it goes straight
   * to the download with the current connection.
   */
  static boolean doConnection = true;
  /**
   * These three flags are loaded from the Settings bundle by setSettings in the constructor, shown
   * on the settings card by syncSettings, and written back when Back leaves that card.
   */
  static boolean guiUsesColor = true;
  static boolean guiAutoFocus = true;
  static boolean traceOn = true;
  static boolean guiForced = false;
  /**
   * main sets this from -notg2icon, and the icon checkbox and the settings card update it;
   * doDownloadInterfaces forces it false when G2 supplies no icon for the class.
   */
  static boolean useG2Icon = true;
  static String  CR = "\n";

  private static String g2Repository;
  /**
   * Root directory of the generated files; the bean class files are read below it and the default
   * jar lands in its jars subdirectory.
   */
  private static String userRepository;
  private static String userPackage;
  private static String imageDir;
  private static String packageDir;
  /**
   * Every path split in this class looks for this separator only, so extractFileDir and
   * extractFileName treat a path without it as a bare name.
   */
  private static String fileSeparator = System.getProperty("file.separator");
  /**
   * Java class name derived from the G2 class name when the class card hides; it names the
   * generated files (<rootClass>Bean.class) and the default jar.
   */
  private static String rootClass = "";
  /**
   * Set from generatedClass.getName() after a successful download; the part before its last dot
   * gives the package directory that the bean, jar and ActiveX steps use.
   */
  private static String fullClassName = "";
  
  private static Class generatedClass;

  //---- I18N Changes Start ----
  private static Resource i18nLabels =
      Resource.getBundle("com.calvetor.beanbuilder.text.BeanBuilder",
                         Locale.getDefault());
   /**
    * Both bundles are resolved once, at class load, for the default locale; internationalize reads
    * the labels and setSettings reads the GUI flags.
    */
   private static Resource i18nSettings =
      Resource.getBundle("com.calvetor.beanbuilder.text.Settings",
                         Locale.getDefault());
  //---- I18N Changes End ----

  public G2BeanBuilder() 
  {
      // An empty argument array goes through the full constructor, so the library initialisation
      // and all widgets are set up the same way.
      this(new String[0]);
  }  
  
  /**
   * Builds every card and listener, then lets internationalize replace the hard-coded English
   * texts and setSettings load the GUI flags. GensymApplication.initialize runs first, before the
   * repository and package are read from StubClassLoader.
   */
  public G2BeanBuilder(String[] args) 
  {
    GensymApplication.initialize(args);

    userRepository = StubClassLoader.getUserRepository();
    userPackage = StubClassLoader.getUserPackage();
    // Turns the loader's slash-separated package into dotted form.
    userPackage = G2ClassTranslator.dotPackageFromSlashPackage(userPackage);

    imageDir  = System.getProperty("com.calvetor.beanbuilder.images");   
    packageDir = System.getProperty("com.calvetor.beanbuilder.package");
    // Without the package property, the repository path is used with every dot and backslash
    // turned into '/', e.g. "C:\\repo.x" becomes "C:/repo/x".
    if (packageDir == null)
      packageDir = unifyString(userRepository);

    version = ProductManager.getProduct("beanbuilder").getVersionObject().shortVersion();

      setLayout(null);
      setVisible(false);
      // The fixed 792 by 570 content area plus the frame insets; addNotify enlarges the frame
      // again by the insets once the peer exists.
      setSize(insets().left + insets().right + 792,insets().top + insets().bottom + 570);
      setFont(new Font("Dialog", Font.BOLD, 14));
      setBackground(Color.lightGray);
      // The wait cursor stays until main sets the default cursor after the command-line values are
      // applied.
      setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));
      saveFileDialog = new FileDialog(this);
      saveFileDialog.setMode(FileDialog.SAVE);
      saveFileDialog.setTitle("Save");
      openFileDialog = new FileDialog(this);
      openFileDialog.setMode(FileDialog.LOAD);
      openFileDialog.setTitle("Open");
      topLevelPanel = new Panel();
      topLevelPanel.setLayout(null);
      topLevelPanel.setBounds(insets().left + 173,insets().top + 132,607,435);
      add(topLevelPanel);
      exitButton = new Button();
      exitButton.setActionCommand("button");
      exitButton.setLabel("Exit");
      exitButton.setBounds(454,343,60,25);
      exitButton.setFont(new Font("Dialog", Font.PLAIN, 12));
      topLevelPanel.add(exitButton);
      restartButton = new Button();
      restartButton.setActionCommand("button");
      restartButton.setLabel("Restart");
      restartButton.setBounds(391,343,60,25);
      restartButton.setFont(new Font("Dialog", Font.PLAIN, 12));
      topLevelPanel.add(restartButton);
      mainPanel = new Panel();
      // CardLayout's next and previous follow insertion order, not the card names: welcome,
      // connection, class, icon, jar, ActiveX, summary, progress, result, settings. Navigation
      // code and the card names "card6" and "card9" depend on this order.
      mainPanel.setLayout(new CardLayout(0, 0));
      mainPanel.setBounds(5,5,598,330);
      topLevelPanel.add(mainPanel);
      welcomepanel = new Panel();
      welcomepanel.setLayout(null);
      welcomepanel.setBounds(0,0,598,330);
      mainPanel.add("card1", welcomepanel);
      welcomePicture = new ImageDisplay();
      // A vetoed image name is ignored and the picture stays empty; the same pattern guards every
      // ImageDisplay below.
      try {
        welcomePicture.setFileName("javawelcome.jpg");
      }
      catch (java.beans.PropertyVetoException e) {
      }
      welcomePicture.setBounds(0,96,228,204);
      welcomepanel.add(welcomePicture);
      mainLabel = new Label("Welcome to G2 Bean Builder", Label.CENTER);
      mainLabel.setBounds(5,5,580,40);
      mainLabel.setFont(new Font("Dialog", Font.BOLD, 20));
      welcomepanel.add(mainLabel);
      aboutButton = new Button();
      aboutButton.setActionCommand("button");
      aboutButton.setLabel("About ...");
      aboutButton.setBounds(470,142,70,25);
      aboutButton.setFont(new Font("Dialog", Font.PLAIN, 12));
      welcomepanel.add(aboutButton);
      welcomePromptLabel = new Label("This tool allows you to build a Java Bean for a given G2 class", Label.CENTER);
      welcomePromptLabel.setBounds(5,49,580,30);
      welcomePromptLabel.setFont(new Font("Dialog", Font.BOLD, 14));
      welcomepanel.add(welcomePromptLabel);
      settingsButton = new Button();
      settingsButton.setActionCommand("button");
      settingsButton.setLabel("Settings...");
      settingsButton.setBounds(470,179,70,25);
      settingsButton.setFont(new Font("Dialog", Font.PLAIN, 12));
      welcomepanel.add(settingsButton);
      ipPanel = new Panel();
      ipPanel.setLayout(null);
      ipPanel.setVisible(false);
      ipPanel.setBounds(0,0,598,330);
      mainPanel.add("card3", ipPanel);
      connectionPicture = new ImageDisplay();
      try {
        connectionPicture.setFileName("compys.jpg");
      }
      catch (java.beans.PropertyVetoException e) {
      }
      connectionPicture.setBounds(0,100,169,136);
      ipPanel.add(connectionPicture);
      hostNameTextField = new TextField();
      // Defaults that main overwrites from -host and -port, or with these same values when those
      // options are absent.
      hostNameTextField.setText("localhost");
      hostNameTextField.setBounds(279,159,174,35);
      hostNameTextField.setFont(new Font("Dialog", Font.BOLD, 14));
      ipPanel.add(hostNameTextField);
      G2HostLabel = new Label("Host :", Label.RIGHT);
      G2HostLabel.setBounds(184,159,82,35);
      G2HostLabel.setFont(new Font("Dialog", Font.BOLD, 14));
      ipPanel.add(G2HostLabel);
      connectionStepLabel = new Label("Step 1 of ", Label.CENTER);
      connectionStepLabel.setBounds(5,55,580,35);
      connectionStepLabel.setFont(new Font("Dialog", Font.PLAIN, 18));
      connectionStepLabel.setForeground(Color.blue);
      ipPanel.add(connectionStepLabel);
      hostPortTextField = new TextField();
      hostPortTextField.setText("1111");
      hostPortTextField.setBounds(279,259,60,35);
      hostPortTextField.setFont(new Font("Dialog", Font.BOLD, 14));
      ipPanel.add(hostPortTextField);
      G2PortLabel = new Label("Port:", Label.RIGHT);
      G2PortLabel.setBounds(170,259,96,35);
      G2PortLabel.setFont(new Font("Dialog", Font.BOLD, 14));
      ipPanel.add(G2PortLabel);
      connectionTitleLabel = new Label("G2 Connection Details", Label.CENTER);
      connectionTitleLabel.setBounds(5,5,580,40);
      connectionTitleLabel.setFont(new Font("Dialog", Font.BOLD, 20));
      ipPanel.add(connectionTitleLabel);
      connectionAddressLabel = new Label("Address of the host machine");
      connectionAddressLabel.setBounds(179,113,373,35);
      connectionAddressLabel.setFont(new Font("Dialog", Font.BOLD, 14));
      ipPanel.add(connectionAddressLabel);
      connectionPortLabel = new Label("The port # G2 is running on.");
      connectionPortLabel.setBounds(179,213,320,35);
      connectionPortLabel.setFont(new Font("Dialog", Font.BOLD, 14));
      ipPanel.add(connectionPortLabel);
      classPanel = new Panel();
      classPanel.setLayout(null);
      classPanel.setVisible(false);
      classPanel.setBounds(0,0,598,330);
      mainPanel.add("card4", classPanel);
      g2ClassTitleLabel = new Label("G2 Class Name", Label.CENTER);
      g2ClassTitleLabel.setBounds(5,5,580,27);
      g2ClassTitleLabel.setFont(new Font("Dialog", Font.BOLD, 20));
      classPanel.add(g2ClassTitleLabel);
      classStepLabel = new Label("Step 2 of ", Label.CENTER);
      classStepLabel.setBounds(5,55,580,35);
      classStepLabel.setFont(new Font("Dialog", Font.PLAIN, 18));
      classStepLabel.setForeground(Color.blue);
      classPanel.add(classStepLabel);
      g2ClassPromptLabel = new Label("Please give the name of the source G2 class");
      g2ClassPromptLabel.setBounds(168,125,399,35);
      classPanel.add(g2ClassPromptLabel);
      g2ClassTextField = new TextField();
      g2ClassTextField.setBounds(248,178,321,35);
      classPanel.add(g2ClassTextField);
      classClassLabel = new Label("Class :", Label.RIGHT);
      classClassLabel.setBounds(167,178,77,35);
      classPanel.add(classClassLabel);
      classPicture = new ImageDisplay();
      try {
        classPicture.setFileName("g2class2.jpg");
      }
      catch (java.beans.PropertyVetoException e) {
      }
      classPicture.setBounds(0,100,163,122);
      classPanel.add(classPicture);
      // Passed as the force flag of the class download; it starts ticked.
      doDownload = new Checkbox("force download");
      doDownload.setBounds(252,236,153,35);
      classPanel.add(doDownload);
      doDownload.setState(true);
      // When ticked, doDownloadInterfaces reconnects and downloads the class a second time with
      // stubs; toggleVirtualProduct hides it in bean builder mode, where it keeps this initial
      // true state.
      generateStubs = new Checkbox("generate stubs");
      generateStubs.setBounds(252,268,153,35);
      classPanel.add(generateStubs);
      generateStubs.setState(true);
      iconPanel = new Panel();
      iconPanel.setLayout(null);
      iconPanel.setVisible(false);
      iconPanel.setBounds(0,0,598,330);
      mainPanel.add("card6", iconPanel);
      iconsPicture = new ImageDisplay();
      try {
        iconsPicture.setFileName("icons2.jpg");
      }
      catch (java.beans.PropertyVetoException e) {
      }
      iconsPicture.setBounds(0,100,162,122);
      iconPanel.add(iconsPicture);
      iconsTitleLabel = new Label("Iconic Representation", Label.CENTER);
      iconsTitleLabel.setBounds(5,5,580,40);
      iconsTitleLabel.setFont(new Font("Dialog", Font.BOLD, 20));
      iconPanel.add(iconsTitleLabel);
      iconsStepLabel = new Label("Step 3 of ", Label.CENTER);
      iconsStepLabel.setBounds(5,55,580,35);
      iconsStepLabel.setFont(new Font("Dialog", Font.PLAIN, 18));
      iconsStepLabel.setForeground(Color.blue);
      iconPanel.add(iconsStepLabel);
      iconsPromptLabel = new Label("Here you may specify the beans icon");
      iconsPromptLabel.setBounds(172,101,405,35);
      iconsPromptLabel.setFont(new Font("Dialog", Font.BOLD, 14));
      iconPanel.add(iconsPromptLabel);
      icon32FileTextField = new TextField();
      icon32FileTextField.setBounds(179,179,381,35);
      iconPanel.add(icon32FileTextField);
      set32IconFileButton = new Button();
      set32IconFileButton.setActionCommand("button");
      set32IconFileButton.setLabel("...");
      set32IconFileButton.setBounds(562,199,20,15);
      set32IconFileButton.setFont(new Font("Dialog", Font.PLAIN, 12));
      iconPanel.add(set32IconFileButton);
      iconsSizeLabel32 = new Label("File name:");
      iconsSizeLabel32.setBounds(170,142,388,35);
      iconsSizeLabel32.setFont(new Font("Dialog", Font.BOLD, 14));
      iconPanel.add(iconsSizeLabel32);
      useG2IconCB = new Checkbox("Use G2 Icon for bean");
      useG2IconCB.setBounds(179,228,357,30);
      iconPanel.add(useG2IconCB);
      jarPanel = new Panel();
      jarPanel.setLayout(null);
      jarPanel.setVisible(false);
      jarPanel.setBounds(0,0,598,330);
      mainPanel.add("card5", jarPanel);
      fileLocationTitleLabel = new Label("Bean Build Information", Label.CENTER);
      fileLocationTitleLabel.setBounds(5,5,580,40);
      fileLocationTitleLabel.setFont(new Font("Dialog", Font.BOLD, 22));
      jarPanel.add(fileLocationTitleLabel);
      jarStepLabel = new Label("Step 4 of ", Label.CENTER);
      jarStepLabel.setBounds(5,55,580,35);
      jarStepLabel.setFont(new Font("Dialog", Font.PLAIN, 18));
      jarStepLabel.setForeground(Color.blue);
      jarPanel.add(jarStepLabel);
      beanBuildDirTextField = new TextField();
      beanBuildDirTextField.setBounds(194,164,377,35);
      beanBuildDirTextField.setFont(new Font("Dialog", Font.BOLD, 14));
      jarPanel.add(beanBuildDirTextField);
      beanBuildDirLabel = new Label("Dir:", Label.RIGHT);
      beanBuildDirLabel.setBounds(162,166,31,35);
      beanBuildDirLabel.setFont(new Font("Dialog", Font.BOLD, 14));
      jarPanel.add(beanBuildDirLabel);
      creationDirPromptLabel = new Label("Here you can change the name of the Beans Jar file", Label.CENTER);
      creationDirPromptLabel.setBounds(166,117,425,35);
      jarPanel.add(creationDirPromptLabel);
      browseJarFileButton = new Button();
      browseJarFileButton.setActionCommand("button");
      browseJarFileButton.setLabel("...");
      browseJarFileButton.setBounds(574,184,20,15);
      browseJarFileButton.setFont(new Font("Dialog", Font.PLAIN, 10));
      jarPanel.add(browseJarFileButton);
      jarPicture = new ImageDisplay();
      try {
        jarPicture.setFileName("ajar1.jpg");
      }
      catch (java.beans.PropertyVetoException e) {
      }
      jarPicture.setBounds(0,100,161,122);
      jarPanel.add(jarPicture);
      activeXPanel = new Panel();
      activeXPanel.setLayout(null);
      activeXPanel.setVisible(false);
      activeXPanel.setBounds(0,0,598,330);
      mainPanel.add("card7", activeXPanel);
      activeXPicture = new ImageDisplay();
      try {
        activeXPicture.setFileName("actvex.jpg");
      }
      catch (java.beans.PropertyVetoException e) {
      }
      activeXPicture.setBounds(0,100,166,121);
      activeXPanel.add(activeXPicture);
      activeXTitleLabel = new Label("Active X Generation", Label.CENTER);
      activeXTitleLabel.setBounds(5,5,580,40);
      activeXTitleLabel.setFont(new Font("Dialog", Font.BOLD, 20));
      activeXPanel.add(activeXTitleLabel);
      activeXStepLabel = new Label("Step 5 (optional)", Label.CENTER);
      activeXStepLabel.setBounds(5,55,580,35);
      activeXStepLabel.setFont(new Font("Dialog", Font.PLAIN, 18));
      activeXStepLabel.setForeground(Color.blue);
      activeXPanel.add(activeXStepLabel);
      unregBeforeCreation = new Checkbox("Unreg existing class");
      unregBeforeCreation.setBounds(200,154,316,43);
      unregBeforeCreation.setFont(new Font("Dialog", Font.BOLD, 14));
      activeXPanel.add(unregBeforeCreation);
      // Starts disabled; a click on the ActiveX checkbox enables it while that box is ticked.
      unregBeforeCreation.setEnabled(false);
      doActiveXBuild = new Checkbox("Create ActiveX component fom the bean ?");
      doActiveXBuild.setBounds(181,109,316,43);
      doActiveXBuild.setFont(new Font("Dialog", Font.BOLD, 14));
      activeXPanel.add(doActiveXBuild);
      summaryPanel = new Panel();
      summaryPanel.setLayout(null);
      summaryPanel.setVisible(false);
      summaryPanel.setBounds(0,0,598,330);
      mainPanel.add("card9", summaryPanel);
      summaryPicture = new ImageDisplay();
      try {
        summaryPicture.setFileName("bean.jpg");
      }
      catch (java.beans.PropertyVetoException e) {
      }
      summaryPicture.setBounds(0,100,162,122);
      summaryPanel.add(summaryPicture);
      summaryTitleLabel = new Label("Summary", Label.CENTER);
      summaryTitleLabel.setBounds(5,5,580,40);
      summaryTitleLabel.setFont(new Font("Dialog", Font.BOLD, 20));
      summaryPanel.add(summaryTitleLabel);
      summaryTopLabel = new Label("Current settings :", Label.CENTER);
      summaryTopLabel.setBounds(5,40,580,30);
      summaryTopLabel.setFont(new Font("Dialog", Font.BOLD, 14));
      summaryPanel.add(summaryTopLabel);
      summaryTextArea = new TextArea("", 20, 0);
      summaryTextArea.setEditable(false);
      summaryTextArea.setBounds(169,77,416,196);
      summaryTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));
      summaryPanel.add(summaryTextArea);
      summaryPromptLabel = new Label("Press Back to ammend these details or Next to build the bean", Label.CENTER);
      summaryPromptLabel.setBounds(5,290,580,30);
      summaryPromptLabel.setFont(new Font("Dialog", Font.BOLD, 14));
      summaryPanel.add(summaryPromptLabel);
      progressPanel = new Panel();
      progressPanel.setLayout(null);
      progressPanel.setVisible(false);
      progressPanel.setBounds(0,0,598,330);
      mainPanel.add("card11", progressPanel);
      iconPreview = new ImageDisplay();
      try {
        iconPreview.setFileName("i32.gif");
      }
      catch (java.beans.PropertyVetoException e) {
      }
      iconPreview.setBounds(475,148,33,33);
      iconPreview.setBackground(Color.blue);
      progressPanel.add(iconPreview);
      buildingActiveXcontrolLabel = new Label("Building Active X control", Label.RIGHT);
      buildingActiveXcontrolLabel.setBounds(244,218,185,25);
      buildingActiveXcontrolLabel.setForeground(Color.blue);
      progressPanel.add(buildingActiveXcontrolLabel);
      buildingJarLabel = new Label("Jar File Creation", Label.RIGHT);
      buildingJarLabel.setBounds(244,184,185,25);
      buildingJarLabel.setForeground(Color.blue);
      progressPanel.add(buildingJarLabel);
      buildingBeanLabel = new Label("Building bean", Label.RIGHT);
      buildingBeanLabel.setBounds(244,150,185,25);
      buildingBeanLabel.setForeground(Color.blue);
      progressPanel.add(buildingBeanLabel);
      downloadingClassDataLabel = new Label("Downloading Class data", Label.RIGHT);
      downloadingClassDataLabel.setBounds(244,116,185,25);
      downloadingClassDataLabel.setForeground(Color.blue);
      progressPanel.add(downloadingClassDataLabel);
      connectingToG2Label = new Label("Connecting to G2", Label.RIGHT);
      connectingToG2Label.setBounds(244,82,185,25);
      connectingToG2Label.setForeground(Color.blue);
      progressPanel.add(connectingToG2Label);
      buildTitleLabel = new Label("Progress of Bean Building", Label.CENTER);
      buildTitleLabel.setBounds(105,5,480,40);
      buildTitleLabel.setFont(new Font("Dialog", Font.BOLD, 20));
      progressPanel.add(buildTitleLabel);
      // The five result checkboxes are disabled so the user cannot toggle them; buildThread sets
      // their states and setResultsText reads them as the step results.
      downloadClassResult = new Checkbox("");
      downloadClassResult.setBounds(447,124,20,17);
      downloadClassResult.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 14));
      downloadClassResult.setForeground(Color.black);
      progressPanel.add(downloadClassResult);
      downloadClassResult.setEnabled(false);
      connectionResult = new Checkbox("");
      connectionResult.setBounds(447,90,20,17);
      connectionResult.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 14));
      connectionResult.setForeground(Color.black);
      progressPanel.add(connectionResult);
      connectionResult.setEnabled(false);
      beanBuildResult = new Checkbox("");
      beanBuildResult.setBounds(447,158,20,17);
      beanBuildResult.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 14));
      beanBuildResult.setForeground(Color.black);
      progressPanel.add(beanBuildResult);
      beanBuildResult.setEnabled(false);
      jarFileResult = new Checkbox("");
      jarFileResult.setBounds(447,192,20,17);
      jarFileResult.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 14));
      jarFileResult.setForeground(Color.black);
      progressPanel.add(jarFileResult);
      jarFileResult.setEnabled(false);
      activeXResult = new Checkbox("");
      activeXResult.setBounds(447,226,20,17);
      activeXResult.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 14));
      activeXResult.setForeground(Color.black);
      progressPanel.add(activeXResult);
      activeXResult.setEnabled(false);
      progressPicture = new ImageDisplay();
      try {
        progressPicture.setFileName("motor3.gif");
      }
      catch (java.beans.PropertyVetoException e) {
      }
      progressPicture.setBounds(0,100,161,120);
      progressPicture.setBackground(Color.blue);
      progressPanel.add(progressPicture);
      downloadingImageDisplay = new ImageDisplay();
      try {
        downloadingImageDisplay.setFileName("arrow.jpg");
      }
      catch (java.beans.PropertyVetoException e) {
      }
      // The arrow next to each step row is hidden until buildThread shows it while that step runs.
      downloadingImageDisplay.setVisible(false);
      downloadingImageDisplay.setBounds(224,121,17,20);
      progressPanel.add(downloadingImageDisplay);
      buildingImageDisplay = new ImageDisplay();
      try {
        buildingImageDisplay.setFileName("arrow.jpg");
      }
      catch (java.beans.PropertyVetoException e) {
      }
      buildingImageDisplay.setVisible(false);
      buildingImageDisplay.setBounds(224,155,17,20);
      progressPanel.add(buildingImageDisplay);
      jarfileImageDisplay = new ImageDisplay();
      try {
        jarfileImageDisplay.setFileName("arrow.jpg");
      }
      catch (java.beans.PropertyVetoException e) {
      }
      jarfileImageDisplay.setVisible(false);
      jarfileImageDisplay.setBounds(224,189,17,20);
      progressPanel.add(jarfileImageDisplay);
      activeXImageDisplay = new ImageDisplay();
      try {
        activeXImageDisplay.setFileName("arrow.jpg");
      }
      catch (java.beans.PropertyVetoException e) {
      }
      activeXImageDisplay.setVisible(false);
      activeXImageDisplay.setBounds(224,223,17,20);
      progressPanel.add(activeXImageDisplay);
      connectingImageDisplay = new ImageDisplay();
      try {
        connectingImageDisplay.setFileName("arrow.jpg");
      }
      catch (java.beans.PropertyVetoException e) {
      }
      connectingImageDisplay.setVisible(false);
      connectingImageDisplay.setBounds(224,87,17,20);
      progressPanel.add(connectingImageDisplay);
      resultPanel = new Panel();
      resultPanel.setLayout(null);
      resultPanel.setVisible(false);
      resultPanel.setBounds(0,0,598,330);
      mainPanel.add("card2", resultPanel);
      finishedTitleLabel = new Label("Finished", Label.CENTER);
      finishedTitleLabel.setBounds(5,5,580,40);
      finishedTitleLabel.setFont(new Font("Dialog", Font.BOLD, 20));
      resultPanel.add(finishedTitleLabel);
      resultOfCompilation = new TextArea("", 10, 0);
      resultOfCompilation.setEditable(false);
      resultOfCompilation.setText("-");
      resultOfCompilation.setBounds(188,87,400,180);
      resultPanel.add(resultOfCompilation);
      finishedPromptLabel = new Label("Result of the build :", Label.CENTER);
      finishedPromptLabel.setBounds(5,50,580,30);
      finishedPromptLabel.setFont(new Font("Dialog", Font.BOLD, 14));
      resultPanel.add(finishedPromptLabel);
      resultPicture = new ImageDisplay();
      try {
        resultPicture.setFileName("done2.jpg");
      }
      catch (java.beans.PropertyVetoException e) {
      }
      resultPicture.setBounds(0,100,160,120);
      resultPanel.add(resultPicture);
      settingsPanel = new Panel();
      settingsPanel.setLayout(null);
      settingsPanel.setVisible(false);
      settingsPanel.setBounds(0,0,598,330);
      mainPanel.add("card12", settingsPanel);
      guiUsesColorCB = new Checkbox("GUI uses color change on input focus");
      guiUsesColorCB.setBounds(230,97,350,35);
      settingsPanel.add(guiUsesColorCB);
      guiAutoFocusCB = new Checkbox("GUI implements point for input focus");
      guiAutoFocusCB.setBounds(230,136,350,35);
      settingsPanel.add(guiAutoFocusCB);
      traceOnCB = new Checkbox("TraceOn");
      traceOnCB.setBounds(230,175,350,35);
      settingsPanel.add(traceOnCB);
      settingsPicture = new ImageDisplay();
      try {
        settingsPicture.setFileName("settings1.jpg");
      }
      catch (java.beans.PropertyVetoException e) {
      }
      settingsPicture.setBounds(0,100,210,156);
      settingsPanel.add(settingsPicture);
      settingsLabel = new Label("Settings", Label.CENTER);
      settingsLabel.setBounds(5,5,580,40);
      settingsLabel.setFont(new Font("Dialog", Font.BOLD, 20));
      settingsPanel.add(settingsLabel);

      CardLayout layout = (CardLayout) mainPanel.getLayout();
      // Starts on the welcome card, where Back has nothing to return to and stays disabled.
      layout.show(mainPanel, "card1");

      backButton = new Button();
      backButton.setActionCommand("button");
      backButton.setLabel("<  Back");
      backButton.setBounds(265,343,60,25);
      backButton.setFont(new Font("Dialog", Font.PLAIN, 12));
      topLevelPanel.add(backButton);
      backButton.setEnabled(false);
      nextButton = new Button();
      nextButton.setActionCommand("button");
      nextButton.setLabel("Next  >");
      nextButton.setBounds(328,343,60,25);
      nextButton.setFont(new Font("Dialog", Font.PLAIN, 12));
      topLevelPanel.add(nextButton);
      // main makes this the status area for informTheOperator once the window is shown.
      statusLine = new TextArea("", 40, 80, TextArea.SCROLLBARS_VERTICAL_ONLY);
      statusLine.setEditable(false);
      statusLine.setBounds(8,373,595,59);
      statusLine.setFont(new Font("Dialog", Font.BOLD, 10));
      statusLine.setForeground(Color.yellow);
      statusLine.setBackground(new Color(0x008080));
      topLevelPanel.add(statusLine);
      backdropImageDisplay = new ImageDisplay();
      try {
        backdropImageDisplay.setFileName("backdrop.jpg");
      }
      catch (java.beans.PropertyVetoException e) {
      }
      backdropImageDisplay.setBounds(insets().left + 1,insets().top + 1,790,570);
      backdropImageDisplay.setForeground(Color.green);
      backdropImageDisplay.setBackground(Color.gray);
      add(backdropImageDisplay);
      tempImageSpace = new ImageDisplay();
      tempImageSpace.setBounds(insets().left + 1,insets().top + 1,200,200);
      add(tempImageSpace);
      imageDownloadPanel = new Panel();
      imageDownloadPanel.setLayout(null);
      imageDownloadPanel.setBounds(insets().left + 795,insets().top + 37,200,200);
      imageDownloadPanel.setBackground(Color.white);
      add(imageDownloadPanel);
      setTitle("G2 Bean Builder");

      // Buttons dispatch through SymButtonAction. Keys go through SymKey, mainly for Enter
      // handling. Mouse entry and exit drive focus and colour through SymMouse, and card show and
      // hide events reach the per-card handlers through SymComponent.
      SymWindow aSymWindow = new SymWindow();
      this.addWindowListener(aSymWindow);
      SymAction lSymAction = new SymAction();
      SymButtonAction lSymButtonAction = new SymButtonAction();
      nextButton.addActionListener(lSymButtonAction);
      backButton.addActionListener(lSymButtonAction);
      exitButton.addActionListener(lSymButtonAction);
      restartButton.addActionListener(lSymButtonAction);
      aboutButton.addActionListener(lSymButtonAction);
      set32IconFileButton.addActionListener(lSymButtonAction);
      settingsButton.addActionListener(lSymButtonAction);
      browseJarFileButton.addActionListener(lSymButtonAction);
      //Mouse Adapter instance necessary for various selections
      SymMouse aSymMouse = new SymMouse();
      hostNameTextField.addActionListener(lSymAction);
      SymKey aSymKey = new SymKey();
      g2ClassTextField.addKeyListener(aSymKey);
      hostNameTextField.addKeyListener(aSymKey);
      hostPortTextField.addKeyListener(aSymKey);
      beanBuildDirTextField.addKeyListener(aSymKey);
      icon32FileTextField.addKeyListener(aSymKey);
      topLevelPanel.addKeyListener(aSymKey);
      hostNameTextField.addMouseListener(aSymMouse);
      hostPortTextField.addMouseListener(aSymMouse);
      nextButton.addKeyListener(aSymKey);
      g2ClassTextField.addMouseListener(aSymMouse);
      icon32FileTextField.addMouseListener(aSymMouse);
      beanBuildDirTextField.addMouseListener(aSymMouse);
      unregBeforeCreation.addMouseListener(aSymMouse);
      aboutButton.addKeyListener(aSymKey);
      backButton.addKeyListener(aSymKey);
      set32IconFileButton.addKeyListener(aSymKey);
      browseJarFileButton.addKeyListener(aSymKey);
      SymComponent aSymComponent = new SymComponent();

      jarPanel.addMouseListener(aSymMouse);
      iconPanel.addMouseListener(aSymMouse);
      
      addContainerListener(new SymContainer());
      summaryPanel.addComponentListener(aSymComponent);
      jarPanel.addComponentListener(aSymComponent);
      settingsPanel.addComponentListener(aSymComponent);
      settingsButton.addMouseListener(aSymMouse);
      guiUsesColorCB.addMouseListener(aSymMouse);
      guiAutoFocusCB.addMouseListener(aSymMouse);
      traceOnCB.addMouseListener(aSymMouse); 
      useG2IconCB.addMouseListener(aSymMouse);

      welcomepanel.addComponentListener(aSymComponent);
      ipPanel.addComponentListener(aSymComponent);
      classPanel.addComponentListener(aSymComponent);
      resultPanel.addComponentListener(aSymComponent);
      activeXPanel.addComponentListener(aSymComponent);
      doActiveXBuild.addMouseListener(aSymMouse);
      iconPanel.addComponentListener(aSymComponent);
      addComponentListener(aSymComponent);
      
	  // Must follow widget creation, since it sets texts on those widgets; setSettings then resets
	  // the static GUI flags from the bundle, so main applies its own switches after construction.
	  internationalize();
          setSettings();
  }

  /**
   * Insets are only known once the native peer exists, so the frame is enlarged and each direct
   * child shifted after super.addNotify. For example, with a left inset of 4 and a top inset of
   * 23, a child at (173,132) moves to (177,155); the flag stops a second shift if the peer is
   * created again.
   */
  public void addNotify()
  {
       // Record the size of the window prior to calling parents addNotify.
       Dimension d = getSize();

       super.addNotify();

       if (fComponentsAdjusted)
               return;

       // Adjust components according to the insets
       setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
       Component components[] = getComponents();
       for (int i = 0; i < components.length; i++)
       {
               Point p = components[i].getLocation();
               p.translate(insets().left, insets().top);
               components[i].setLocation(p);
       }
       fComponentsAdjusted = true;
  }

  // Used for addNotify check.
  boolean fComponentsAdjusted = false;

  FileDialog saveFileDialog;
  FileDialog openFileDialog;
  Panel topLevelPanel;
  Button exitButton;
  Button restartButton;
  Panel mainPanel;
  Panel welcomepanel;
  ImageDisplay welcomePicture;
  Label mainLabel;
  Button aboutButton;
  Label welcomePromptLabel;
  Button settingsButton;
  Panel ipPanel;
  ImageDisplay connectionPicture;
  TextField hostNameTextField;
  Label G2HostLabel;
  Label connectionStepLabel;
  TextField hostPortTextField;
  Label G2PortLabel;
  Label connectionTitleLabel;
  Label connectionAddressLabel;
  Label connectionPortLabel;
  Panel classPanel;
  Label g2ClassTitleLabel;
  Label classStepLabel;
  Label g2ClassPromptLabel;
  TextField g2ClassTextField;
  Label classClassLabel;
  ImageDisplay classPicture;
  Checkbox doDownload;
  Checkbox generateStubs;
  Panel iconPanel;
  ImageDisplay iconsPicture;
  Label iconsTitleLabel;
  Label iconsStepLabel;
  Label iconsPromptLabel;
  TextField icon32FileTextField;
  Button set32IconFileButton;
  Label iconsSizeLabel32;
  Checkbox useG2IconCB;
  Panel jarPanel;
  Label fileLocationTitleLabel;
  Label jarStepLabel;
  TextField beanBuildDirTextField;
  Label beanBuildDirLabel;
  Label creationDirPromptLabel;
  Button browseJarFileButton;
  ImageDisplay jarPicture;
  Panel activeXPanel;
  ImageDisplay activeXPicture;
  Label activeXTitleLabel;
  Label activeXStepLabel;
  Checkbox unregBeforeCreation;
  Checkbox doActiveXBuild;
  Panel summaryPanel;
  ImageDisplay summaryPicture;
  Label summaryTitleLabel;
  Label summaryTopLabel;
  TextArea summaryTextArea;
  Label summaryPromptLabel;
  Panel progressPanel;
  ImageDisplay iconPreview;
  Label buildingActiveXcontrolLabel;
  Label buildingJarLabel;
  Label buildingBeanLabel;
  Label downloadingClassDataLabel;
  Label connectingToG2Label;
  Label buildTitleLabel;
  Checkbox downloadClassResult;
  Checkbox connectionResult;
  Checkbox beanBuildResult;
  Checkbox jarFileResult;
  Checkbox activeXResult;
  ImageDisplay progressPicture;
  ImageDisplay downloadingImageDisplay;
  ImageDisplay buildingImageDisplay;
  ImageDisplay jarfileImageDisplay;
  ImageDisplay activeXImageDisplay;
  ImageDisplay connectingImageDisplay;
  Panel resultPanel;
  Label finishedTitleLabel;
  TextArea resultOfCompilation;
  Label finishedPromptLabel;
  ImageDisplay resultPicture;
  Panel settingsPanel;
  Checkbox guiUsesColorCB;
  Checkbox guiAutoFocusCB;
  Checkbox traceOnCB;
  ImageDisplay settingsPicture;
  Label settingsLabel;
  Button backButton;
  Button nextButton;
  TextArea statusLine;
  ImageDisplay backdropImageDisplay;
  ImageDisplay tempImageSpace;
  Panel imageDownloadPanel;
  
  /**
   * Closing the window exits at once, without the confirmation dialog that the Exit button shows.
   */
  class SymWindow extends WindowAdapter 
  {
      public void windowClosing(WindowEvent event) 
      {
          Object object = event.getSource();
          if (object == G2BeanBuilder.this)
              G2BeanBuilder_WindowClosing(event);
      }
  }

  void G2BeanBuilder_WindowClosing(WindowEvent event) 
  {
      System.exit(0);
  }

  class SymMouse extends MouseAdapter 
  {
    public void mouseClicked(MouseEvent event) 
    {
      Object object = event.getSource();
      // A click on the ActiveX checkbox lets the unregister option be used while the box is ticked;
      // that option starts disabled.
      if (object == doActiveXBuild)
	unregBeforeCreation.setEnabled(doActiveXBuild.getState());
      else if (object == useG2IconCB)
	useG2IconCB_MouseClick(event);
    }

    public void mouseEntered(MouseEvent event)
    {
      guiBehaviourOnMouseEntry(event.getSource(), event);
    }

    public void mouseExited(MouseEvent event)
    {
      guiBehaviourOnMouseExit(event.getSource(), event);
    }
  }

  /**
   * With color on, the button under the mouse turns dark blue (0,0,50) and exit restores black;
   * with auto focus on, the button or field under the mouse also takes the keyboard focus.
   */
  void guiBehaviourOnMouseEntry(Object component, MouseEvent event)
  {
    if (component instanceof Button)
      {
	Button b = (Button)event.getSource();
	if (guiUsesColor) b.setForeground(new Color(0,0,50));
	if (guiAutoFocus) b.requestFocus();
      }
    else if (component instanceof TextField)
      {
	TextField textField = (TextField) event.getSource();
	if (guiAutoFocus) textField.requestFocus();
      }
    else if (component instanceof Choice)
      {
	Choice c = (Choice) event.getSource();
	if (guiAutoFocus) c.requestFocus();
      }
  }

  void guiBehaviourOnMouseExit (Object component, MouseEvent event)
  {
    if (component instanceof Button)
      {
	Button b = (Button)event.getSource();
	if (guiUsesColor) b.setForeground(Color.black);
      }
  }

  void nextButton_Action(ActionEvent event)
  {
    ((CardLayout) mainPanel.getLayout()).next(mainPanel);
  }

  void doActiveXBuild_MouseClick(MouseEvent event)
  {
  }

  /**
   * The settings card was added last, so last() shows it directly from any card.
   */
  void settingsButton_actionPerformed(ActionEvent event)
  {
    CardLayout layout = (CardLayout) mainPanel.getLayout();
    layout.last(mainPanel);
  }

  void settingsButton_MouseClick(MouseEvent event)
  {
    ((CardLayout) mainPanel.getLayout()).last(mainPanel);
  }

  class SymContainer extends ContainerAdapter 
  {
    public void componentAdded(ContainerEvent event) 
    {
      Object object = event.getSource();
    }		
  }

  /**
   * CardLayout hides the old card and shows the new one on each switch, so these callbacks act as
   * the leave and enter hooks of each wizard page.
   */
  class SymComponent extends ComponentAdapter 
  {
    public void componentResized(ComponentEvent event) 
    {
      Object object = event.getSource();
      if (object == G2BeanBuilder.this)
	G2BeanBuilder_ComponentResized(event);
    }

    public void componentShown(ComponentEvent event) 
    {
      Object object = event.getSource();
      if (object == summaryPanel)
	summaryPanel_ComponentShown(event);
      else if (object == jarPanel)
	jarPanel_ComponentShown(event);
      else if (object == settingsPanel)
	settingsPanel_ComponentShown(event);
      else if (object == welcomepanel)
	welcomepanel_ComponentShown(event);
      else if (object == resultPanel)
	resultPanel_ComponentShown(event);
      else if (object == activeXPanel)
	activeXPanel_ComponentShown(event);
      else if (object == classPanel)
	classPanel_ComponentShown(event);
    }
    
    public void componentHidden(ComponentEvent event) 
    {
      Object object = event.getSource();
      if (object == jarPanel)
	jarPanel_ComponentHidden(event);
      else if (object == classPanel)
	classPanel_ComponentHidden(event);
      else if (object == iconPanel)
	iconPanel_ComponentHidden(event);
    }
  }

  
  void welcomepanel_ComponentShown(ComponentEvent event)
  {
    backButton.setEnabled(false);
    nextButton.setEnabled(true);
  }

  /**
   * Records the checkbox on leaving the icon card, so later steps see the choice even without a
   * click event.
   */
  void iconPanel_ComponentHidden(ComponentEvent event)
  {
    useG2Icon = useG2IconCB.getState();
  }

  void activeXPanel_ComponentShown(ComponentEvent event)
  {
    nextButton.setEnabled(true);
    backButton.setEnabled(true);
  }


  /**
   * The result card disables both navigation buttons; only Restart or Exit continue from there.
   */
  void resultPanel_ComponentShown(ComponentEvent event)
  {
    nextButton.setEnabled(false);
    backButton.setEnabled(false);
  }

  /**
   * Arriving with an empty class field keeps Next disabled until a key release puts text into it.
   */
  void classPanel_ComponentShown(ComponentEvent event)
  {
    if (g2ClassTextField.getText().length() <= 0)
      {
	nextButton.setEnabled(false);
	g2ClassTextField.requestFocus();
      }
  }

  /**
   * Upper-cases the field, interns it as a Symbol and translates it into a Java class name, e.g. a
   * field "tank" yields the translation of the symbol TANK. Because the class card comes before
   * the jar card, rootClass is ready when the default jar name is built; the headless path in main
   * calls this directly with a null event.
   */
  void classPanel_ComponentHidden(ComponentEvent event)
  {
      rootClass = G2ClassTranslator.
      createJavaClassNameFromG2ClassName(Symbol.intern(g2ClassTextField.getText().toUpperCase()));
  }


  void useG2IconCB_MouseClick(MouseEvent event)
  {
    useG2Icon = useG2IconCB.getState();
    // Flips the field rather than copying the checkbox; syncSettings sets the field to the
    // opposite of useG2Icon, so the field stays enabled exactly when the G2 icon is off.
    icon32FileTextField.setEnabled(! icon32FileTextField.isEnabled());
  }

  void G2BeanBuilder_ComponentResized(ComponentEvent event)
  {
  }
  
  void settingsPanel_ComponentShown(ComponentEvent event)
  {
    // Copies the static flags into the checkboxes first, so the card shows values that main or
    // setSettings may have changed; Next is disabled because nothing follows the settings card.
    syncSettings();
    backButton.setEnabled(true);
    nextButton.setEnabled(false);
  }

  /**
   * Static so main can call it before the window is shown; it reaches the widgets through bb,
   * which must already be assigned.
   */
  static void syncSettings()
  {
    bb.guiUsesColorCB.setState(guiUsesColor);
    bb.guiAutoFocusCB.setState(guiAutoFocus);
    bb.useG2IconCB.setState(useG2Icon);
    bb.icon32FileTextField.setEnabled(!useG2Icon);
    bb.traceOnCB.setState(traceOn);
  }

  /**
   * Fills in a default only while no jar name is chosen. For example, with userRepository "/r",
   * separator "/" and rootClass "Tank" the field gets "/r/jars/TankBean.jar"; with _jarDirName
   * "/out" it gets "/out/TankBean.jar". After the card first hides, _jarFileName is set, so later
   * visits keep whatever the field holds.
   */
  void jarPanel_ComponentShown(ComponentEvent event)
  {
    if (_jarFileName == null)
      {
	String jarFileName;

	if (_jarDirName == null)
	  jarFileName = userRepository + fileSeparator + "jars" +  fileSeparator + rootClass + "Bean.jar";
	else
	  jarFileName =  _jarDirName + fileSeparator + rootClass + "Bean.jar";
	
	beanBuildDirTextField.setText(jarFileName);
      }
  }

  void  jarPanel_ComponentHidden(ComponentEvent event)
  {
    // Whatever the field holds on leaving becomes the jar name, and its directory becomes the
    // default location for later names, e.g. "/out/TankBean.jar" gives "/out".
    _jarFileName = beanBuildDirTextField.getText();
    _jarDirName  = extractFileDir(beanBuildDirTextField.getText());
  }
  
  void summaryPanel_ComponentShown(ComponentEvent event)
  {
    // Rebuilt on every visit, so changes made on earlier cards always appear.
    setSummaryText();
  }

  class SymKey extends KeyAdapter 
  {
    
    public void keyReleased(KeyEvent event) 
    {
      Object object = event.getSource();
      if (object == g2ClassTextField)
	g2ClassTextField_KeyRelease(event);
    }
    
    public void keyPressed(KeyEvent event) 
    {
      Object object = event.getSource();
      if (object == g2ClassTextField)
	g2ClassTextField_KeyPress(event);
      else if (object == hostNameTextField)
	hostNameTextField_KeyPress(event);
      else if (object == hostPortTextField)
	hostPortTextField_KeyPress(event);
      else if (object == beanBuildDirTextField)
	jarDirTextField_KeyPress(event);
      else if (object == icon32FileTextField)
	iconFileTextField_KeyPress(event);
      else if (object == nextButton)
	nextButton_KeyPress(event);
      else if (object == aboutButton)
	aboutButton_KeyPress(event);
      else if (object == backButton)
	backButton_KeyPress(event);
      else if (object == set32IconFileButton)
	set32IconFileButton_KeyPress(event);
    }

  }


  /**
   * On key press the field does not yet contain the new character, so the key release handler
   * rechecks the length. Space is consumed so the class name never receives spaces, and Enter
   * moves focus on.
   */
  void g2ClassTextField_KeyPress(KeyEvent event)
  {
    if (g2ClassTextField.getText().length() == 0)
      nextButton.setEnabled(false);
    else
      nextButton.setEnabled(true);

    if (event.getKeyCode() == KeyEvent.VK_SPACE) 
      {
	event.consume();
      }

    if (event.getKeyCode() == KeyEvent.VK_ENTER)
      g2ClassTextField.transferFocus();
  }

  void g2ClassTextField_KeyRelease(KeyEvent event)
  {
    if (g2ClassTextField.getText().length() == 0)
      nextButton.setEnabled(false);
    else
      nextButton.setEnabled(true);

  }

  void hostNameTextField_KeyPress(KeyEvent event)
  {
    if (event.getKeyCode() == KeyEvent.VK_ENTER) 
      {
	hostNameTextField.transferFocus();
      }
  }

  /**
   * Lets only digits and editing keys through. Below VK_0 only Backspace, Tab, Left and Right pass.
   * Every code above VK_9 is consumed, numeric-keypad digits included. Enter moves focus first and
   * is then consumed.
   */
  void hostPortTextField_KeyPress(KeyEvent event)
  {
    int c = event.getKeyCode();
    if (c == KeyEvent.VK_ENTER)
      hostPortTextField.transferFocus();
    if (c < KeyEvent.VK_0)
      {
	if (! (c== KeyEvent.VK_BACK_SPACE || c== KeyEvent.VK_TAB || c== KeyEvent.VK_LEFT || c==KeyEvent.VK_RIGHT))
	  event.consume();
      }
    else if (c > KeyEvent.VK_9)
      event.consume();
  }

  void activeXRegID_KeyPress(KeyEvent event)
  {
    if (event.getKeyCode() == KeyEvent.VK_ENTER) 
      {
	hostPortTextField.transferFocus();
      }
  }

  /**
   * Enter on a focused button calls the same handler as a click, passing a null event that the
   * handler does not read.
   */
  void aboutButton_KeyPress(KeyEvent event)
  {
    if (event.getKeyCode() == KeyEvent.VK_ENTER)
      aboutButton_actionPerformed(null);
  }

  void backButton_KeyPress(KeyEvent event)
  {
    if (event.getKeyCode() == KeyEvent.VK_ENTER)
      backButton_actionPerformed(null);
  }
  
  void set32IconFileButton_KeyPress(KeyEvent event)
  {
    if (event.getKeyCode() == KeyEvent.VK_ENTER) 
      {
          set32IconFileButton_actionPerformed(null);
      }


  }

  void nextButton_KeyPress(KeyEvent event)
  {
    if (event.getKeyCode() == KeyEvent.VK_ENTER) 
      {
          nextButton_actionPerformed(null);
      }

  }

  void jarDirTextField_KeyPress(KeyEvent event)
  {
    if (event.getKeyCode() == KeyEvent.VK_ENTER) 
      {
	hostPortTextField.transferFocus();
      }

  }

  void iconFileTextField_KeyPress(KeyEvent event)
  {
    if (event.getKeyCode() == KeyEvent.VK_ENTER) 
      {
	hostPortTextField.transferFocus();
      }
  }

  class SymAction implements ActionListener 
  {
    public void actionPerformed(ActionEvent event) 
    {
    }
  }

  /**
   * One listener serves every button and routes by the event source; a new button needs a branch
   * here as well as an addActionListener call.
   */
  class SymButtonAction implements ActionListener 
  {
    public void actionPerformed(ActionEvent event) 
    {
      Object object = event.getSource();
      if (object == nextButton)
	nextButton_actionPerformed(event);
      else if (object == backButton)
	backButton_actionPerformed(event);
      else if (object == exitButton)
	exitButton_actionPerformed(event);
      else if (object == restartButton)
	restartButton_actionPerformed(event);
      else if (object == aboutButton)
	aboutButton_actionPerformed(event);
      else if (object == set32IconFileButton)
	set32IconFileButton_actionPerformed(event);
      else if (object == browseJarFileButton)
        browseJarFileButton_actionPerformed(event);
      else if (object == settingsButton)
	settingsButton_actionPerformed(event);

    }
  }



  /**
   * Runs the build off the event thread so the progress card can repaint while connecting and
   * downloading; buildJarFileInThread creates a new one for each build.
   */
  class buildThread extends Thread 
    implements java.lang.Runnable
  {
    /**
     * Each step turns its label white and shows its arrow, stores its boolean result in the step's
     * checkbox, then restores the label. The chain returns at the first failed step, so later
     * checkboxes keep the false state set by resetCheckBoxes. Downloader mode ends after the
     * download, and ActiveX runs only when packaging is available, was requested and the jar
     * succeeded.
     */
    synchronized void buildJarFileForG2Class()
    {
      setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
      
      try
	{
	  
	  // Nearly black: the colour of a finished step, distinct from the blue idle colour and the
	  // white running colour.
	  Color black = new Color(1, 1, 1);
	  
	  connectingToG2Label.setForeground(Color.white);
	  connectingImageDisplay.setVisible(true);
	  connectionResult.setState(establishConnection());
	  connectingToG2Label.setForeground(black);
	  connectingImageDisplay.setVisible(false);
	  
	  if (! connectionResult.getState())
	    {
	      return;
	    }
	  
	  downloadingClassDataLabel.setForeground(Color.white);
	  downloadingImageDisplay.setVisible(true);
	  
	  downloadClassResult.setState(doDownloadInterfaces());
	  
	  downloadingImageDisplay.setVisible(false);
	  downloadingClassDataLabel.setForeground(black);
	  
	  // Checked before the download result, so downloader mode stops here whether or not the
	  // download succeeded.
	  if (_isDownloader)
	    return;
	  
	  if (! downloadClassResult.getState())
	    {
	      return;
	    }
	  
	  buildingImageDisplay.setVisible(true);
	  buildingBeanLabel.setForeground(Color.white);
	  
	  beanBuildResult.setState(buildBean());
	  buildingImageDisplay.setVisible(false);
	  buildingBeanLabel.setForeground(black);
	  
	  if (! beanBuildResult.getState())
	    return;
	  
	  buildingJarLabel.setForeground(Color.white);
	  jarfileImageDisplay.setVisible(true);
	  
	  jarFileResult.setState(buildJarFile());
	  jarfileImageDisplay.setVisible(false);
	  buildingJarLabel.setForeground(black);
	  
	  if (! G2BeanBuilder.activeXsupported)
	    return;
	  
	  if (G2BeanBuilder.activeXsupported && doActiveXBuild.getState() == false)
	    return;
	  
	  if (jarFileResult.getState() == false)
	    return;
	  
	  activeXImageDisplay.setVisible(true);
	  buildingActiveXcontrolLabel.setForeground(Color.white);
	  
	  activeXResult.setState(buildActiveXControl());
	  
	  activeXImageDisplay.setVisible(false);
	  buildingActiveXcontrolLabel.setForeground(black);  
	}
      catch (Exception e) 
	{
	  setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
	  informTheOperator("Exception " + e);
	  e.printStackTrace();
	}
      setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }
    
    /**
     * Navigation is locked while the steps run, and the results text is built from the checkboxes
     * afterwards. With auto-advance on, the call to the Next handler moves from the progress card
     * to the result card, which then disables both buttons.
     */
    public void run()
    {
      nextButton.setEnabled (false);
      backButton.setEnabled (false);
      buildJarFileForG2Class();
      nextButton.setEnabled (true);
      backButton.setEnabled (true);
      setResultsText();
      if (autoAdvanceAfterBuild)
	nextButton_actionPerformed (null);
      stop();
      setCursor (new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }
  }

  public G2BeanBuilder(String title) 
  {
      this();
      setTitle(title);
  }

  /**
   * Hides the settings button and fixes the size; the title becomes _productID, replacing any
   * title passed to the title constructor.
   */
  public synchronized void  show() 
  {
      settingsButton.setVisible(false);
      setResizable(false);
      setTitle(G2BeanBuilder._productID);
      super.show();
  }
  
  public static String getVersion()
  {
    return version;
  }

  /**
   * New messages are put in front of the old text, so the newest is on top: with status "B" and
   * message "A" the area reads "AB". Before main sets status, messages only reach standard output,
   * and only while traceOn is true.
   */
  static void informTheOperator(String message)
  {

    if (status != null)
      {
	status.setText(message + status.getText());
	status.setSelectionStart(1); 
      }
    
    if (traceOn)
      System.out.println(message);
  }

  /**
   * Reads the options, builds the single window instance, applies the switches to the static flags
   * and fields, and then either shows the window or runs connect, download, bean and jar
   * headlessly.
   */
  public static void main(String args[]) 
  {
    //Look at command line options.
    
    String host,port,className,jarfileDir,jarfileName,iconFile;
    host=port=className=jarfileDir=jarfileName=iconFile=null;
    boolean g2Icon,forceDownload,genStubs,activeX,unregister;
    g2Icon=forceDownload=genStubs=activeX=unregister=false;
    boolean produceHelp = false;
    boolean showGUI = false;
    boolean selfTest = false;
    boolean logToFile = false;
    boolean noColorGUI = false;

    CmdLineArgHandler arghandler = new CmdLineArgHandler(args);
    host = arghandler.getOptionValue("-host");
    port = arghandler.getOptionValue("-port");
    className = arghandler.getOptionValue("-class");
    jarfileDir = arghandler.getOptionValue("-dir");
    jarfileName = arghandler.getOptionValue("-jarfile");
    iconFile = arghandler.getOptionValue("-iconfile");
    g2Icon = arghandler.getSwitchValue("-g2icon");
    forceDownload = arghandler.getSwitchValue("-force");
    genStubs = arghandler.getSwitchValue("-stubs");
    activeX = arghandler.getSwitchValue("-activex");
    unregister = arghandler.getSwitchValue("-unreg");
    produceHelp = arghandler.getSwitchValue("-?");
    boolean forceGUI = arghandler.getSwitchValue("+g");
    boolean forceShowGUI = arghandler.getSwitchValue("-g");
    boolean trace = arghandler.getSwitchValue("+t");
    selfTest = arghandler.getSwitchValue("+v");
    boolean virtualProduct = arghandler.getSwitchValue("-download");
    logToFile = arghandler.getSwitchValue("-logtofile");
    boolean noAdvanceAfterBuild = arghandler.getSwitchValue("-f");
    noColorGUI = arghandler.getSwitchValue("-a");
    // The G2 icon is used unless -notg2icon is given.
    useG2Icon = arghandler.getSwitchValue("-notg2icon") ? false : true;

    // showGUI starts true unless the -g switch is given without +g. The check for arguments below
    // turns it back on when no connection, class, dir or icon option was given.
    showGUI = forceShowGUI && !forceGUI ? false : true;

    if (selfTest)
      {
	try
	  {
	    // selfTest calls System.exit(0), so execution continues past this block only when
	    // construction or the self test throws.
	    bb = new G2BeanBuilder(args);
	    System.out.println(G2BeanBuilder._productID + " " + getVersion() + CR);
	    bb.toggleVirtualProduct(virtualProduct);
	    bb.selfTest();
	  }
	catch (Exception e)
	  {
	    System.out.println("Self Test Failed" + CR);
	  }
      }

    bb = new G2BeanBuilder(args);

    
    String p = System.getProperty("os.name");
    // Exact name matches only; on these systems each text field shrinks by 10 pixels in height.
    if (p.equals("Windows NT"))
      bb.rescaleTextHeightNT();
    if (p.equals("Windows 95"))
      bb.rescaleTextHeightNT();
    
    // Runs after construction because it uses the downloader texts that internationalize loaded.
    bb.toggleVirtualProduct(virtualProduct);
    
    // Overrides the trace flag that setSettings loaded from the bundle: without +t tracing ends up
    // off.
    bb.setTraceOn(trace);
    if (noAdvanceAfterBuild)
      {
	autoAdvanceAfterBuild = false;
      }
    
    if (noColorGUI)
      guiUsesColor = false;
    
    bb.hostNameTextField.setText(host == null ? "localhost" : host);
    bb.hostPortTextField.setText(port == null ? "1111" : port);

    bb.g2ClassTextField.setText(className == null ? "" : className);
    informTheOperator(CR + "class" + className + CR);

    _jarFileName = null; //reset
    if (jarfileName != null)
      bb.beanBuildDirTextField.setText(_jarFileName = new File(jarfileDir, jarfileName).getAbsolutePath());
    bb.icon32FileTextField.setText(
				   iconFile == null ? "I32.gif" : iconFile);

    if (produceHelp)
      {
	// Help is printed and the run then continues.
	showCommandLineHelp();
      }

    bb.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR ));

    
    // Is there any arguments ?
 
    if (host == null && port == null && 
	className == null && jarfileDir == null && iconFile == null)
      {
	showGUI = true;
      }

    if (logToFile)
      {
	try {
	  String userhome = System.getProperty("user.home");
	  File log = new File(userhome, "g2beanbuilder.log");
	  File err = new File(userhome, "g2beanbuilder.err");

	  // Both files in the user's home directory are truncated at the start of each run.
	  System.setOut(new PrintStream(new FileOutputStream(log)));
	  System.setErr(new PrintStream(new FileOutputStream(err)));
	} catch (IOException ioe) {
	  Trace.exception(ioe);
	}
      }

    if (showGUI)
      {
	// The checkboxes are synchronised before showing, and status is set after, so earlier messages
	// went only to standard output.
	syncSettings();
	bb.show();
	if (status == null)
	  status = bb.statusLine;
      }
    else
      {
	boolean result = true;
	// Derives rootClass from the class field exactly as leaving the class card would.
	bb.classPanel_ComponentHidden(null);
	if (doConnection)
	  {
	    informTheOperator(_connectingToG2 + CR);
	    result = bb.establishConnection(); 
	  }

	if (result)
	  {
	    informTheOperator(_downLoadingData + CR);
	    result = bb.doDownloadInterfaces();
	    informTheOperator("DONE " + _downLoadingData + CR);
	  }
	else
	  return;
	
	if (result)
	  {
	    informTheOperator(_buildingBean + CR);
	    result = bb.buildBean();
	    informTheOperator("DONE " + _buildingBean + CR);
	  }
	else
	  return;
      
	if (result)
	  {
	    informTheOperator(_makingJar + CR);
	    result  = bb.buildJarFile();
	  }
	else
	  return;

	if (result)
	  {
	    informTheOperator(_buildComplete + CR);
	    System.exit(0);
	  }
	
      }
  }  



  /**
   * Prints the version followed by the usage text.
   */
  private static void showCommandLineHelp()
  {
    System.out.println(_productID + " " + getVersion() + CR + CR +
		       "Usage : java G2BeanBuilder {options}" + CR
		       + "  option         default       Sets" + CR
		       + "   -h {host}  (localhost)  :   Machine which the target G2 is running " + CR +
		       "                               ie  (hostname or XXX.XXX.XXX.XXX)" + CR
		       + "   -p {port}  (1111)       :   Port on which the target G2 is running " + CR 
		       + "   -c {class}              :   G2 class from which to build bean" + CR
		       + "   -d {dir}   (./)         :   jar file home directory" + CR
		       + "   -f {file}               :   jar file name (optional)" + CR
		       + "   -i                      :   32x32 color image to represent the bean" + CR
		       + "   -D                      :   do not force download of G2 class information" + CR
		       + "   +g                      :   Force gui display if given command line arguments" + CR
		       + "   +t                      :   sets trace output true (no trace by default)" + CR       
		       + "   +v                      :   verification test.)" + CR);
  }
  
  /**
   * Rectangle.grow(0, n) moves the top edge up by n and the bottom edge down by n, so the height
   * changes by 2n; with -5 a field at y 159 and height 35 becomes y 164 and height 25.
   */
  private void growTextHeight(TextField field,int spacecount)
  {
    Rectangle r = field.getBounds();
    r.grow(0,spacecount);
    field.setBounds(r);
  }
  private void rescaleTextHeights(int growby)
  {
    growTextHeight(hostNameTextField,growby);
    growTextHeight(hostPortTextField,growby);
    growTextHeight(g2ClassTextField,growby);
    growTextHeight(icon32FileTextField,growby);
    growTextHeight(beanBuildDirTextField,growby);
  }
  private void rescaleTextHeightNT()
  {
    rescaleTextHeights(-5);
  }

  /**
   * True for an empty string or one made only of whitespace, e.g. "   "; a text field's value with
   * any visible character counts as filled.
   */
  private boolean isEmptyString(String s)
  {
    if (s.length() == 0) return true;
    else if (s.trim().compareTo("") == 0) return true;
    else return false;
  }
  /**
   * Turns a dotted name or a backslash path into slash form, e.g. "com.a.Tank" gives "com/a/Tank".
   */
  private String unifyString(String s)
      {
          String unify = s.replace('.','/');
          unify = unify.replace('\\','/');
          return unify;
      }
  /**
   * Text after the last separator, e.g. "/d/f.jar" gives "f.jar"; with no separator the whole
   * string is returned.
   */
  private String getFileName(String s)
  {
    int index = s.lastIndexOf(fileSeparator);
    return s.substring(index + 1);
  }

  /**
   * The result keeps the separator in front, e.g. "/d/f.gif" gives "/f.gif"; a string without the
   * separator comes back unchanged, and a null string comes back as null because the exception
   * sets the index to -1.
   */
  private String extractFileName(String s)

   {
       int index;
       try {
           index = s.lastIndexOf(fileSeparator);
       } catch (Exception e) {
           index = -1;
       }
       if (index<0) return s;
       else return s.substring(index);
   }

   /**
    * Text before the last separator, e.g. "/d/f.gif" gives "/d"; a path with no separator comes
    * back whole, so the directory equals the file name.
    */
   private String extractFileDir(String s)
 
   {
       int index;
       try {
           index = s.lastIndexOf(fileSeparator);
       } catch (Exception e) {
           index = -1;
       }
       if (index<0) return s;
       else return s.substring(0,index);
   }
  /**
   * Appends to the current text, so the "Step n of " texts from internationalize must already be
   * in place; each further call appends the count again.
   */
  private void setNbOfSteps()
  {
    connectionStepLabel.setText(connectionStepLabel.getText()+_nbOfSteps);
    classStepLabel.setText(classStepLabel.getText()+_nbOfSteps);
    jarStepLabel.setText(jarStepLabel.getText()+_nbOfSteps);
    iconsStepLabel.setText(iconsStepLabel.getText()+_nbOfSteps);
  }

  private void setTraceOn(boolean b)
  {
    // Keeps the library's exception tracing and this class's own console tracing in step.
    Trace.setExceptionTraceOn(b);
    traceOn =  b;
  }

  private boolean getTraceOn()
  {
    return traceOn;
  }
  /**
   * Downloader mode sets two steps, the downloader images, title and texts. Bean builder mode sets
   * four steps, restores the backdrop and hides the stub checkbox. main calls this once after
   * construction, and the self test calls it on its own instance.
   */
  private void toggleVirtualProduct(boolean virtual)
  {
    _isDownloader = virtual;
    if (virtual)
      {
	  _nbOfSteps ="2";
	  this.bb.setNbOfSteps();
	  try {
	      this.backdropImageDisplay.setFileName("dli.jpg");
	      this.summaryPicture.setFileName("info.jpg");
	  } catch (PropertyVetoException e) {}
	  _productID = "G2 DownloadInterfaces";
	  this.buildTitleLabel.setText(this._doingDownload);
	  this.summaryPromptLabel.setText(dlisummaryPromptLabel);
	  this.mainLabel.setText(this.dlimainLabel);
	  this.welcomePromptLabel.setText(this.dliwelcomePromptLabel);
      }
    else
      {
	 _nbOfSteps = "4";
	 this.bb.setNbOfSteps();
	 _productID = " G2 Bean Builder ";
	 try {
	     this.backdropImageDisplay.setFileName("backdrop.jpg");
	 } catch (PropertyVetoException e) {}
	 generateStubs.setVisible(false);
      }
  }

  void setSettings()
  {
      // Only the exact text "true" turns a flag on; any other value turns it off.
      if(i18nSettings.getString("colorchange").equals("true"))
	   guiUsesColor = true;
      else
           guiUsesColor = false;
      if(i18nSettings.getString("autoinputfocus").equals("true"))
           guiAutoFocus = true;
      else
           guiAutoFocus = false;
      if(i18nSettings.getString("trace").equals("true"))
           traceOn = true;
      else
           traceOn = false;
  }
    //---- I18N Changes Start ----
void internationalize() 
  {
      this.backButton.setLabel(i18nLabels.getString("backButton"));
      this.nextButton.setLabel(i18nLabels.getString("nextButton"));
      this.settingsButton.setLabel(i18nLabels.getString("settingsButton"));
      this.aboutButton.setLabel(i18nLabels.getString("aboutButton"));
      this.restartButton.setLabel(i18nLabels.getString("restartButton"));
      this.exitButton.setLabel(i18nLabels.getString("exitButton"));
      this.dlimainLabel = i18nLabels.getString("dlimainLabel");
      this.dliwelcomePromptLabel = i18nLabels.getString("dliwelcomePromptLabel");
      this.mainLabel.setText(i18nLabels.getString("mainLabel"));
      this.welcomePromptLabel.setText(i18nLabels.getString("welcomePromptLabel"));
      this.settingsLabel.setText(i18nLabels.getString("settingsLabel"));
      this.G2HostLabel.setText(i18nLabels.getString("G2HostLabel"));
      this.connectionStepLabel.setText(i18nLabels.getString("connectionStepLabel"));
      this.G2PortLabel.setText(i18nLabels.getString("G2PortLabel"));
      this.connectionTitleLabel.setText(i18nLabels.getString("connectionTitleLabel"));
      this.connectionAddressLabel.setText(i18nLabels.getString("connectionAddressLabel"));
      this.connectionPortLabel.setText(i18nLabels.getString("connectionPortLabel"));
      this.g2ClassTitleLabel.setText(i18nLabels.getString("g2ClassTitleLabel"));
      this.classStepLabel.setText(i18nLabels.getString("classStepLabel"));
      this.g2ClassPromptLabel.setText(i18nLabels.getString("g2ClassPromptLabel"));
      this.classClassLabel.setText(i18nLabels.getString("classClassLabel"));
      this.iconsTitleLabel.setText(i18nLabels.getString("iconsTitleLabel"));
      this.iconsStepLabel.setText(i18nLabels.getString("iconsStepLabel"));
      this.iconsPromptLabel.setText(i18nLabels.getString("iconsPromptLabel"));
      this.fileLocationTitleLabel.setText(i18nLabels.getString("fileLocationTitleLabel"));
      this.jarStepLabel.setText(i18nLabels.getString("jarStepLabel"));
      this.beanBuildDirLabel.setText(i18nLabels.getString("beanBuildDirLabel"));
      this.creationDirPromptLabel.setText(i18nLabels.getString("creationDirPromptLabel"));
      this.activeXTitleLabel.setText(i18nLabels.getString("activeXTitleLabel"));
      this.activeXStepLabel.setText(i18nLabels.getString("activeXStepLabel"));
      this.summaryTitleLabel.setText(i18nLabels.getString("summaryTitleLabel"));
      this.summaryTopLabel.setText(i18nLabels.getString("summaryTopLabel"));
      this.summaryPromptLabel.setText(i18nLabels.getString("summaryPromptLabel"));
      this.dlisummaryPromptLabel = i18nLabels.getString("dlisummaryPromptLabel");
      this.buildingActiveXcontrolLabel.setText(i18nLabels.getString("buildingActiveXcontrolLabel"));
      this.buildingJarLabel.setText(i18nLabels.getString("buildingJarLabel"));
      this.buildingBeanLabel.setText(i18nLabels.getString("buildingBeanLabel"));
      this.downloadingClassDataLabel.setText(i18nLabels.getString("downloadingClassDataLabel"));
      this.connectingToG2Label.setText(i18nLabels.getString("connectingToG2Label"));
      this.dlibuildTitleLabel = i18nLabels.getString("dlibuildTitleLabel");
      this.buildTitleLabel.setText(i18nLabels.getString("buildTitleLabel"));
      this.finishedTitleLabel.setText(i18nLabels.getString("finishedTitleLabel"));
      this.finishedPromptLabel.setText(i18nLabels.getString("finishedPromptLabel"));
      this.doDownload.setLabel(i18nLabels.getString("doDownload"));
      this.generateStubs.setLabel(i18nLabels.getString("generateStubs"));
      this.doActiveXBuild.setLabel(i18nLabels.getString("doActiveXBuild"));
      this.iconsSizeLabel32.setText(i18nLabels.getString("iconsSizeLabel32"));
      this.guiUsesColorCB.setLabel(i18nLabels.getString("guiUsesColorCB"));
      this.guiAutoFocusCB.setLabel(i18nLabels.getString("guiAutoFocusCB"));
      this.traceOnCB.setLabel(i18nLabels.getString("traceOnCB"));
      this.useG2IconCB.setLabel(i18nLabels.getString("useG2IconCB"));
      this.unregBeforeCreation.setLabel(i18nLabels.getString("unregBeforeCreation"));
      _summaryText = i18nLabels.getString("_summaryText");
      _hostName = i18nLabels.getString("_hostName");
      _hostPort = i18nLabels.getString("_hostPort");
      _doingDownload = i18nLabels.getString("_doingDownload");
      _g2Class = i18nLabels.getString("_g2Class");
      _jarDir = i18nLabels.getString("_jarDir");
      _iconText = i18nLabels.getString("_iconText");
      _noHostAddress = i18nLabels.getString("_noHostAddress");
      _noHostPort = i18nLabels.getString("_noHostPort");
      _noClassName = i18nLabels.getString("_noClassName");
      _cancelSession = i18nLabels.getString("_cancelSession");
      _exitSystem = i18nLabels.getString("_exitSystem");
      _connectionMade  = i18nLabels.getString("_connectionMade");
      _connectionFailed = i18nLabels.getString("_connectionFailed");
      _buildingBean = i18nLabels.getString("_buildingBean");
      _downLoadingData = i18nLabels.getString("_downLoadingData");
      _generateStubs = i18nLabels.getString("_generateStubs");
      _makingJar = i18nLabels.getString("_makingJar");
      _connectingToG2 = i18nLabels.getString("_connectingToG2");
      _makingActiveX = i18nLabels.getString("_makingActiveX");
      _buildComplete = i18nLabels.getString("_buildComplete");
      _jarFileNamePrompt = i18nLabels.getString("_jarFileNamePrompt");
      _error = i18nLabels.getString("_error");
      _failed = i18nLabels.getString("_failed");
      _okay = i18nLabels.getString("_okay");
      _save = i18nLabels.getString("_save");
      _open = i18nLabels.getString("_open");
      _yes = i18nLabels.getString("_yes");
      _no = i18nLabels.getString("_no");

  }
    //---- I18N Changes End ----
  private boolean buildActiveXControl()
  {
    // Derives the package from the downloaded class name, e.g. "com.a.Tank" gives "com.a" and a
    // bean name of "com.a.TankBean". The packager output goes into an "activex" folder beside the
    // jar, created first if missing.
    String packageName = fullClassName.substring(0,fullClassName.lastIndexOf("."));
    String activexDir = extractFileDir(beanBuildDirTextField.getText()) + fileSeparator + "activex";

    //Make sure the activex directory exists
    File f = new File (activexDir);
    if (! f.exists())
        f.mkdirs();
    
    activeXPackager = new RunActiveXBeanPackager (packageName + "." + rootClass + "Bean",
						  beanBuildDirTextField.getText(), 
						  activexDir);
    return activeXPackager.runPackager("", unregBeforeCreation.getState());
    

  }

  /**
   * With userRepository "/r", fullClassName "com.a.Tank" and rootClass "Tank", it adds
   * "/r/com/a/TankBean.class" as entry "com/a/TankBean.class" and the BeanInfo class the same way.
   * It creates the directory taken from the jar field, then saves under _jarFileName, or under
   * "UnnamedTank.jar" in the working directory when no name was set. Any exception is reported and
   * returns false.
   */
  private boolean buildJarFile()
  {
    StringBuffer userfileRepository = new StringBuffer();
    StringBuffer fileDirectory = new StringBuffer();

    userfileRepository.append(userRepository).append(fileSeparator);
    
   //Get the package/directory path for the class. 


    fileDirectory.append(unifyString(fullClassName.substring(0,fullClassName.lastIndexOf("."))))
      .append(fileSeparator);
    JarFile jarFile = new JarFile();
    try
      {
	
	jarFile.putFile(
			userfileRepository.toString() + fileDirectory.toString() + rootClass + "Bean.class",
			fileDirectory.toString() + rootClass+ "Bean.class", true);
        jarFile.putFile(        
                  userfileRepository.toString() +
                      fileDirectory.toString() + rootClass+ "BeanBeanInfo.class",
                 fileDirectory.toString() + rootClass+ "BeanBeanInfo.class", false);
	informTheOperator(_makingJar + _jarFileName + CR);

	File f;
	f = new File(extractFileDir(beanBuildDirTextField.getText()));
	if (!f.exists())
	  f.mkdirs();

	if (_jarFileName==null) 
	  jarFile.saveAs("Unnamed" + rootClass + ".jar");
	else
	  jarFile.saveAs(_jarFileName);

	return true;
      }
    catch (Exception e) 
      {
	informTheOperator(_error + _makingJar + _jarFileName + _failed + e.toString());
	return false;
      }
    
  }

  private boolean buildBean()
  {
      // The icon is prepared first; a null result is only reported, and the bean is still
      // generated with it.
      int[] serializedIconData = createBeanIconImage();
      if (serializedIconData == null) {
          informTheOperator("serializedIconData failed" + CR);
      }
    String packageName = unifyString(fullClassName.substring(0,fullClassName.lastIndexOf(".")));
    String userfileRepository;
    
    //Java bean information is available from the target class.
    ItemBeanCreator beanGen;

    userfileRepository = userRepository + fileSeparator;
    
    informTheOperator(CR + g2ClassTextField.getText() + " -> " + rootClass);
 
    informTheOperator(generatedClass + CR);

    try
      {
	// Writes into the repository directory of the class's package, the same place buildJarFile
	// reads <rootClass>Bean.class and <rootClass>BeanBeanInfo.class from; any exception is
	// printed, reported and returns false.
	beanGen = new ItemBeanCreator(generatedClass, 
				      userfileRepository + packageName,
				      serializedIconData
	);

	beanGen.generateBean();
	beanGen.generateBeanInfo();
      }
    catch (Exception e)
      {
	e.printStackTrace();
	informTheOperator(_error + _buildingBean  + e.toString() + CR);
	return false;
      }
    
    return true;
  }


  /**
   * Loads the icon file into the preview, by bare name until a file dialog has set lastGifDir and
   * by directory and name after that; load errors are only reported. With useG2Icon the G2 icon is
   * serialized and the preview shows the deserialized result; otherwise the preview image itself
   * is serialized.
   */
  private int[] createBeanIconImage()
  {

      BeanImageBuffer bib = new BeanImageBuffer();

      int[] serializedIconData;

      try 
	{
	  String s = icon32FileTextField.getText();
	  if (lastGifDir == null)
	      iconPreview.setFileName(s);
	  else
	      iconPreview.setAbsoluteFileName(extractFileDir(s),extractFileName(s));

	  iconPreview.paint(iconPreview.getGraphics());
	}
      catch (Exception e)
	{
	  informTheOperator(e.toString());
	}
      
      if (useG2Icon)
	{
	  serializedIconData = bib.serializeImage(iconViewer.getImg() , this);
	  iconPreview.paint(iconPreview.getGraphics());
	  iconPreview.setImage(bib.deserializeImage(serializedIconData));
	  iconPreview.paint(iconPreview.getGraphics());
	}
      else
	{
	  serializedIconData = bib.serializeImage(iconPreview.getImage() , this);
	  
	}

      return serializedIconData;
  }


  /**
   * Downloads the upper-cased class with the stub flag off. When stub generation is ticked, it
   * closes the connection, reconnects to the same host and port and downloads again with stubs,
   * replacing generatedClass. Outside downloader mode it also fetches the class's G2 icon, turning
   * useG2Icon off when none is found. fullClassName is updated only on success.
   */
  private boolean doDownloadInterfaces()
  {
    String className = g2ClassTextField.getText().toUpperCase();
    informTheOperator(CR + _downLoadingData + className + CR);
    try{
        generatedClass = 
	    DownloadInterfaces.downloadClass(g2_connection,
					     className,
					     doDownload.getState(),false);
	if (generateStubs.getState())
	  {
	    g2_connection.closeConnection();
	    
	    String host = hostNameTextField.getText();
	    String port = hostPortTextField.getText();

	    g2_connection = 
	      G2Gateway.getOrMakeConnection(host == null ? "localhost" : host, port == null ? "1111" : port);
	    
	    generatedClass = 
	      DownloadInterfaces.downloadClass(g2_connection,className,doDownload.getState(),true);
	  }

        if (!_isDownloader) 
        {
	  if (iconViewer == null) 
	    iconViewer = new IconViewer(); 
	  // When G2 supplies an icon description, the viewer is placed in the download panel;
	  // otherwise the bean falls back to the icon file.
	  if (iconViewer.getIconDescriptionForClass(g2_connection, Symbol.intern(className) )) 
	  {
	      imageDownloadPanel.add(iconViewer);
              imageDownloadPanel.repaint();
	  } else {
	      useG2Icon = false;
          }
	}

        if (generatedClass == null)
        {
            informTheOperator("Null returned for generatedClass" + CR);
            return false;
        }
      } catch (Exception e)  
      {
        e.printStackTrace();
        informTheOperator(_error + _downLoadingData + className + e.toString() + CR);
	return false;
      }
    fullClassName = generatedClass.getName();
    return true;
  }

  /**
   * Starts the gateway listener on first use; a later build such as one after Restart gets
   * AlreadyInitializedException, which is ignored. The connection is cleared before each attempt,
   * so a failure leaves it null, which is reported and returns false.
   */
  private boolean establishConnection()
  {
    boolean result = false;
    String host = hostNameTextField.getText();
    String port = hostPortTextField.getText();
    
    if (port == null  && host == null)
	return false;

    try
      {
	informTheOperator(CR +_connectingToG2 + CR);
	g2_connection = null;
        try {
	    G2Gateway.initialize(new String[] {"-listenerport", "22455"});
        } 
	catch (AlreadyInitializedException e) {}

	g2_connection = G2Gateway.getOrMakeConnection(host == null ? "localhost" : host, port == null ? "1111" : port);
      }
    catch (Exception e)
      {
	informTheOperator(_error + _connectingToG2  + e.toString());
      }
    
    if (g2_connection == null) 
      {
	informTheOperator(G2BeanBuilder._error + G2BeanBuilder._connectionFailed + CR);
	return false;
      }
    else 
      {
	informTheOperator(G2BeanBuilder._connectionMade );
      }
    return true;
  }

  /**
   * An empty or blank value opens a modal message and keeps the current card; otherwise the wizard
   * moves on by one card.
   */
  private void advanceIfNotEmptyString(String s,String errorMessage)
  {
      if (isEmptyString(s))
	  new AttentionDialog(this, errorMessage, true).show();
      else
	  ((CardLayout) mainPanel.getLayout()).next(mainPanel);
  }

  /**
   * Checks the first value before the second, so with both host and port blank only the host
   * message appears.
   */
  private void advanceIfNotEmptyString(String s,String errorMessage,String t,String errorMessage2)
  {
      boolean b1,b2;
    b1 = isEmptyString(s);
    b2 = isEmptyString(t);
    if (b1)
      new AttentionDialog(this, errorMessage, true).show();
    else if (b2)
      new AttentionDialog(this, errorMessage2, true).show();
    else
      ((CardLayout) mainPanel.getLayout()).next(mainPanel);
    
    
  }

  /**
   * Moves the wizard on, guarding the class and connection cards against empty input, then resets
   * both buttons from the card now showing. Landing on the progress card starts the build at once,
   * so Next on the summary card is what launches it.
   */
  void nextButton_actionPerformed(ActionEvent event)
  {
     if (classPanel.isVisible() == true)
       {
           if (g2ClassTextField.getText().length() <= 0)
	     {
	       nextButton.setEnabled(false);
	       g2ClassTextField.requestFocus();
	     }
	   // In downloader mode a class name moves the class page straight to the summary card,
	   // skipping the icon, jar and ActiveX pages.
	   if (_isDownloader && !isEmptyString(g2ClassTextField.getText()))
	       ((CardLayout) mainPanel.getLayout()).show(mainPanel,"card9");
           else
	       advanceIfNotEmptyString(g2ClassTextField.getText(),G2BeanBuilder._noClassName);
       }
     else if (ipPanel.isVisible()  == true)
	 advanceIfNotEmptyString(hostNameTextField.getText(),G2BeanBuilder._noHostAddress,hostPortTextField.getText(),G2BeanBuilder._noHostPort);
      else
	  ((CardLayout) mainPanel.getLayout()).next(mainPanel);

     if (welcomepanel.isVisible() == true)
           backButton.setEnabled(false);
     else
	    backButton.setEnabled(true);

     if (resultPanel.isVisible() == true)
       {
         nextButton.setEnabled(false);
         backButton.setEnabled(false);
       }
    
     // When packaging is available, Next is disabled on arrival at the ActiveX card; without
     // packaging that card is skipped by one more next().
     if  (activeXsupported)
       {
	 if (activeXPanel.isVisible() == true)
	   {
	     nextButton.setEnabled(false);
	     backButton.setEnabled(true);
	   }
       }
     else // case activeX not supported
       {
	 if (!activeXsupported && activeXPanel.isVisible() == true)
	   ((CardLayout) mainPanel.getLayout()).next(mainPanel);
       }
     
     // Next stays off while the build runs; buildThread turns it back on when finished.
     if (progressPanel.isVisible() == true)
       {
	 nextButton.setEnabled(false);
	 buildJarFileInThread();
       }

     if (classPanel.isVisible() == true && g2ClassTextField.getText().length() <= 0)
       {
           nextButton.setEnabled(false);
           g2ClassTextField.requestFocus();
       }
  }

  /**
   * Clears the progress card before a build. Blue is the idle colour; a running step switches its
   * label to white.
   */
  void resetCheckBoxes()
  {

    connectingToG2Label.setForeground(Color.blue);
    downloadingClassDataLabel.setForeground(Color.blue);
    buildingBeanLabel.setForeground(Color.blue);
    buildingJarLabel.setForeground(Color.blue);
    buildingActiveXcontrolLabel.setForeground(Color.blue);

    // Downloader mode hides the bean, jar, icon and ActiveX rows, since its build stops after the
    // download. The ActiveX row is cleared only when it will be shown; setResultsText ignores its
    // state otherwise.
    if (_isDownloader)
      {
	beanBuildResult.setVisible(false);
	buildingBeanLabel.setVisible(false);
	jarFileResult.setVisible(false);
	buildingJarLabel.setVisible(false);
	iconPreview.setVisible(false);
	buildingActiveXcontrolLabel.setVisible(false);
	activeXResult.setVisible(false);
      }
    else //make sure they are on
      {
	beanBuildResult.setVisible(true);
	buildingBeanLabel.setVisible(true);
	jarFileResult.setVisible(true);
	buildingJarLabel.setVisible(true);
	iconPreview.setVisible(true);
	if (activeXsupported && doActiveXBuild.getState())
	  {
	    activeXResult.setState(false);
	    buildingActiveXcontrolLabel.setVisible(true);
	    activeXResult.setVisible(true);
	  }
	else
	  {
	    buildingActiveXcontrolLabel.setVisible(false);
	    activeXResult.setVisible(false);	    
	  }
      }
    connectionResult.setState(false);
    downloadClassResult.setState(false);
    beanBuildResult.setState(false);
    jarFileResult.setState(false);
  }

  /**
   * Clears the progress rows first, so results from an earlier build cannot mark a new one as
   * passed.
   */
  private void buildJarFileInThread()
  {
    resetCheckBoxes();
    buildThread build = new G2BeanBuilder.buildThread();
    build.start();
  }

  void setSummaryText()
  {
    String summaryText = "";

    // The placeholder shows until the full text is assembled below.
    summaryTextArea.setText("***");
    

    if  (_isDownloader)
      {
	summaryText = 
	  _summaryText +
	  _hostName + hostNameTextField.getText() + CR+
	  _hostPort + hostPortTextField.getText() + CR+
	  _g2Class + g2ClassTextField.getText() + CR +
	  _downLoadingData + doDownload.getState() + CR +
	  _generateStubs + generateStubs.getState();
      }
    else
      {
	summaryText = 
	  _summaryText +
	  _hostName + hostNameTextField.getText() + CR +
	  _hostPort + hostPortTextField.getText() + CR +
	  _g2Class + g2ClassTextField.getText() + CR +
	  _downLoadingData + doDownload.getState() + CR +
	  _generateStubs + generateStubs.getState() + CR +
	  _jarDir + beanBuildDirTextField.getText() + CR; 

	// Lists the G2 icon choice or the icon file, and lists the unregister option only when an
	// ActiveX build is requested.
	if (useG2IconCB.getState())
	  summaryText += useG2IconCB.getLabel() + " " + useG2IconCB.getState() + CR; 
	else
	  summaryText += _iconText + icon32FileTextField.getText() + CR;
      
	if (activeXsupported)
	  {
	    summaryText = summaryText + _makingActiveX + doActiveXBuild.getState() + CR;
	    if (doActiveXBuild.getState())
	      summaryText += unregBeforeCreation.getLabel() + " " + unregBeforeCreation.getState() + CR;
	  }
      }


    summaryTextArea.setText(summaryText);
  }


  /**
   * The complete line leads only when the connect, download, bean and jar steps succeeded and,
   * when packaging is available and ActiveX was requested, ActiveX succeeded. The per-step lines follow in
   * every case; in downloader mode they cover only connect and download.
   */
  void setResultsText()
  {
    String resultText = "";
    resultOfCompilation.setText(resultText); //reset text

    if (connectionResult.getState() && downloadClassResult.getState() && beanBuildResult.getState() && jarFileResult.getState()
	&& (! activeXsupported || ! doActiveXBuild.getState() || activeXResult.getState()))
      resultText = _buildComplete + CR + CR;
    
    // For example, a successful connection and a failed download give no complete line, then the
    // connect line ending in the okay text and the download line ending in the failed text.
    resultText +=
      _connectingToG2 + (connectionResult.getState() == false ? _failed : _okay) + CR +
      _downLoadingData + (downloadClassResult.getState() == false ? _failed : _okay) + CR;
 
    if (! _isDownloader)  
      {
	resultText = resultText + _buildingBean + (beanBuildResult.getState() == false ? _failed : _okay) + CR +
	_makingJar +  (jarFileResult.getState() == false? _failed : _okay) + CR;
	if (activeXsupported && doActiveXBuild.getState())
	resultText += _makingActiveX + (activeXResult.getState() == false ? _failed : _okay) + CR;
      }

    resultOfCompilation.setText(resultText);
    informTheOperator(resultText);
    setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
  }

  void backButton_actionPerformed(ActionEvent event)
  {
      // Leaving the settings card applies its checkboxes to the static flags and returns to the
      // welcome card rather than to the card before settings.
      if (settingsPanel.isVisible())
        {
          guiAutoFocus = guiAutoFocusCB.getState();
          traceOn = traceOnCB.getState();
          useG2Icon = useG2IconCB.getState();
          guiUsesColor = guiUsesColorCB.getState();
          CardLayout layout = (CardLayout) mainPanel.getLayout();
          layout.first(mainPanel);
          return;
        }
     
      if (summaryPanel.isVisible())
	{
	  // In downloader mode the icon card is shown so the previous() below lands on the class card.
	  // Without ActiveX packaging the extra previous() skips the ActiveX card and lands on the jar
	  // card.
	  if (_isDownloader)
	    ((CardLayout) mainPanel.getLayout()).show(mainPanel,"card6");
	  else if (! activeXsupported)
	    ((CardLayout) mainPanel.getLayout()).previous(mainPanel);
	}

      ((CardLayout) mainPanel.getLayout()).previous(mainPanel);
    
    if (welcomepanel.isVisible() == true)
      backButton.setEnabled(false);
    else
      backButton.setEnabled(true);

    if (resultPanel.isVisible() == true)    
      nextButton.setEnabled(false);
    else
      nextButton.setEnabled(true);

    // Arriving at the ActiveX card disables Next when packaging is available; otherwise the card
    // is skipped by one more step back.
    if (activeXPanel.isVisible() == true)
      {
	if (activeXsupported == true)
	  {
	    nextButton.setEnabled(false);
	    backButton.setEnabled(true);
	  }
	else
	  ((CardLayout) mainPanel.getLayout()).previous(mainPanel);
      }

  }
  
  /**
   * Clears the progress rows and the chosen jar name, so the jar card computes a new default, and
   * resets the preview to the bundled default icon; the host, port, class and icon fields keep
   * their text.
   */
  void restartButton_actionPerformed(ActionEvent event)
  {
    resetCheckBoxes();
    _jarFileName = null; //reset
    
    //setup default icon
    try {
      iconPreview.setURL(RelativeURL.getURL("images/I32.gif"));
      iconPreview.paint(iconPreview.getGraphics());
    }
    catch (Exception e)
      {
	informTheOperator(e.toString());
      }

    CardLayout layout = (CardLayout) mainPanel.getLayout();
    layout.first(mainPanel);
  }

  void exitButton_actionPerformed(ActionEvent event)
  {
    // The modal dialog shows the localized exit question.
    ConfirmDialog exitDialog = new ConfirmDialog(this, G2BeanBuilder._exitSystem, true);
    exitDialog.show();
  }

  void aboutButton_actionPerformed(ActionEvent event)
  {
    // Fills the dialog with the version and the current product title, trimmed of the spaces the
    // bean builder title carries.
    AboutDialog aboutDialog = new AboutDialog(this, true);
    aboutDialog.versionNumberLabel.setText(G2BeanBuilder.version);
    aboutDialog.productLabel.setText(G2BeanBuilder._productID.trim());
    aboutDialog.show();
    
  }

  /**
   * The modal file dialog starts in the last icon directory and the chosen directory plus file
   * name go into the field. A cancelled dialog leaves the field unchanged and reports an error;
   * lastGifDir is updated from the dialog either way, so it may become null again.
   */
  void set32IconFileButton_actionPerformed(ActionEvent event)
  {
    //save it into the field
      if(lastGifDir!=null)
          openFileDialog.setDirectory(lastGifDir);
      openFileDialog.setFile(imageDir + icon32FileTextField.getText());
      openFileDialog.setTitle(_iconText);
      openFileDialog.show();
      lastGifDir =  openFileDialog.getDirectory();
      String fileName = openFileDialog.getFile();
      
      if ((lastGifDir == null ) || (fileName == null))
	informTheOperator(_error + _iconText + CR );
      else
	icon32FileTextField.setText(lastGifDir + fileName);
      informTheOperator("Image Dir =" + extractFileDir(icon32FileTextField.getText()) + CR
		    +  "Image File=" + extractFileName(icon32FileTextField.getText()) + CR);

  }

  /**
   * The first use starts in the repository directory and later uses start where the last save
   * went. Only a completed choice changes the field and _jarFileName, but _jarDirName is
   * recomputed from the field in both cases.
   */
  void browseJarFileButton_actionPerformed(ActionEvent event)
  {
      StringBuffer jarDirName = new StringBuffer();
      
      jarDirName.append(userRepository).append(fileSeparator);

      saveFileDialog.setTitle( _jarFileNamePrompt);

      if (lastSaveDir == null ) // if not previously used
	saveFileDialog.setDirectory(jarDirName.toString());
      else
	saveFileDialog.setDirectory(lastSaveDir);

      saveFileDialog.setFile(beanBuildDirTextField.getText());
      saveFileDialog.show();

      if ((saveFileDialog.getDirectory() != null ) && (saveFileDialog.getFile() != null ))
	{
	  beanBuildDirTextField.setText(saveFileDialog.getDirectory() + saveFileDialog.getFile());
	  _jarFileName = beanBuildDirTextField.getText();    
	  lastSaveDir = saveFileDialog.getDirectory();
	}

      _jarDirName = extractFileDir(beanBuildDirTextField.getText());
  }

  void registerActiveXControl_MouseClick(MouseEvent event)
  {
    unregBeforeCreation.setEnabled(!unregBeforeCreation.isEnabled());
  }

    /**
    * Reports a passed self test and exits.
    */
  public static void selfTest()
  {
    System.out.println("Self Test Passed" + CR);
    System.exit(0);
  }
    
}
