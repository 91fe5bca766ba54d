package vrts.reporter.render.core;

import vrts.reporter.Report;

/**
 * <b><i>Rendering Manager Design [odd]</i></b><p>
 * This interface describes a set of classes that provide the necessary
 * operations to create custom renderers. There are two definitions and
 * concepts surrounding renderers for rendering environments.</p>
 *
 * <b><i>Environment Conditions [env]</i></b><p>
 * <UL>
 * <LI>Each organization must have their own style and should be able
 * to use the view library to support that style.</LI>
 * <LI>All reporting classes must support some minimal level of consistency,
 * no matter which style target.</LI>
 * <LI>All renderers must be hidden if and only if the target style
 * does not require a certain renderer for a report.</LI>
 * <LI>The cell required base cell type.</LI>
 * <LI>Any related representations can be specialized and re-used.</LI>
 * <LI>If not specialized and not re-useable, can be created anew for each
 * required instance[inefficient].</LI>
 * <LI>The report and rendering environment does not care which style is
 * used for any particular rendering environment.</LI>
 * <LI>All environment contributions must be encapsulated within the
 * rendering environment. This includes renderers, cells, resources, etc.
 * Therefore, a client may provide a rendering environment that has been
 * developed externally.</LI>
 * </UL></p>
 *
 * <b><i>Terminology [term]</i></b><p>
 * <UL>
 * <LI>Renderer, responsible for providing a visual display of a renderable
 *     object.</LI>
 * <LI>RendererFactory, provides the source of instance properties for
 *     renderering content.</LI>
 * <LI>RRE (Reporter Rendering Environment), the field of environments capable
 *     of supporting the requirements specified by this interface.</LI>
 * <LI>RRE Manager, responsible for "managing" a renderering operation.
 *     Specifically, decides which renderers get called, how renderers are
 *     dealt with, responsible for providing content to the real representation
 *     of the environment.</LI>
 * </UL></p>
 *
 * <b><i>Current Environment Requirements</i></b><p>
 * The rendering environment is defined as the set of renderer factories
 * that can represent the DataSource contained by the report. Currently,
 * a report requires that each report renderer is provide by the
 * implementing class and in some fashion.</p>
 * <UL>
 * <LI>CORE <LI> for each core renderer: header, footer, sidebar, and title,
 *     must specify at least a default renderer.</LI>
 * <LI>DATA <LI> based on the data-model, rendering classes must be supported
 *     under some non-null renderer instance. These representations are rooted
 *     to the data-model specified by the client.
 * </UL></p>
 *
 */
public interface BaseRenderingManager {

  // the reporter rendering environment requires an implementor
  // be able to provide one of each core renderer factory
  public static final String ID_BODY = "BODY";
  /**
   * Prefix of cell renderer keys. RRERegistration builds "CELL." followed by either ID_DEFAULT or
   * the cell class hash code.
   */
  public static final String ID_CELL = "CELL";
  /**
   * Suffix of the key for the fallback cell renderer, used when no class-specific renderer is
   * registered.
   */
  public static final String ID_DEFAULT = "DEFAULT";
  /**
   * Equals the key RRERegistration builds for a null cell class: "CELL" + "." + "DEFAULT".
   */
  public static final String ID_CELL_DEFAULT = "CELL.DEFAULT";
  /**
   * Header, footer, title and sidebar are in CORE_RENDERER_IDS. Registration fails unless the
   * manager returns a non-null factory for each.
   */
  public static final String ID_HEADER = "HEADER";
  public static final String ID_FOOTER = "FOOTER";
  public static final String ID_TITLE = "TITLE";
  public static final String ID_SIDEBAR = "SIDEBAR";
  /**
   * Body renderer IDs share the "BODY." prefix. Table, grid and chart are all required in
   * CORE_RENDERER_IDS, while ID_BODY itself is not listed and needs no factory.
   */
  public static final String ID_TABLE = "BODY.TABLE";
  public static final String ID_GRID = "BODY.GRID";
  /**
   * The arrays below are built when the interface is initialized. CELL_RENDERER_IDS resolves each
   * cell class by name then, so a missing class fails that initialization.
   */
  public static final String ID_CHART = "BODY.CHART";

  // by default, need at least one of each of the core renderers
  public static final String[] CORE_RENDERER_IDS = new String[] {
    ID_HEADER,
    ID_FOOTER,
    ID_TITLE,
    ID_SIDEBAR,
    ID_CHART,
    ID_GRID,
    ID_TABLE
  };

  // by default, required universal support for all cell types
  public static final Class[] CELL_RENDERER_IDS = new Class[] {
    BaseRenderingManagerClasses.booleanCellClass == null ? (BaseRenderingManagerClasses.booleanCellClass = BaseRenderingManagerClasses.classForName("vrts.reporter.cell.BooleanCell")) : BaseRenderingManagerClasses.booleanCellClass,
    BaseRenderingManagerClasses.dateCellClass == null ? (BaseRenderingManagerClasses.dateCellClass = BaseRenderingManagerClasses.classForName("vrts.reporter.cell.DateCell")) : BaseRenderingManagerClasses.dateCellClass,
    BaseRenderingManagerClasses.levelCellClass == null ? (BaseRenderingManagerClasses.levelCellClass = BaseRenderingManagerClasses.classForName("vrts.reporter.cell.LevelCell")) : BaseRenderingManagerClasses.levelCellClass,
    BaseRenderingManagerClasses.numericCellClass == null ? (BaseRenderingManagerClasses.numericCellClass = BaseRenderingManagerClasses.classForName("vrts.reporter.cell.NumericCell")) : BaseRenderingManagerClasses.numericCellClass,
    BaseRenderingManagerClasses.percentageCellClass == null ? (BaseRenderingManagerClasses.percentageCellClass = BaseRenderingManagerClasses.classForName("vrts.reporter.cell.PercentageCell")) : BaseRenderingManagerClasses.percentageCellClass,
    BaseRenderingManagerClasses.textAreaCellClass == null ? (BaseRenderingManagerClasses.textAreaCellClass = BaseRenderingManagerClasses.classForName("vrts.reporter.cell.TextAreaCell")) : BaseRenderingManagerClasses.textAreaCellClass,
    BaseRenderingManagerClasses.textCellClass == null ? (BaseRenderingManagerClasses.textCellClass = BaseRenderingManagerClasses.classForName("vrts.reporter.cell.TextCell")) : BaseRenderingManagerClasses.textCellClass,
    BaseRenderingManagerClasses.timeCellClass == null ? (BaseRenderingManagerClasses.timeCellClass = BaseRenderingManagerClasses.classForName("vrts.reporter.cell.TimeCell")) : BaseRenderingManagerClasses.timeCellClass
  };

  // must allow this renderer to access the rendering environment
  // because of pointer manip of the RRE to and from the report
  public void setReport(Report report);

  public Report getReport();

  /**
   * Returns all renderers ID supported by this renderering manager.
   *
   * Specifies all body and hf renderer IDs.
   */
  public String[] getDefaultRendererIDs();

  // when instantiating a body renderer, the BodyRenderer interface should
  // never be directly instantiated through <code>newInstance</code>; instead
  // a factory should be used.
  public RendererFactory getDefaultRendererFactory(String id);

  /**
   * Returns all default renderer IDs that can represent a cell.
   *
   * Specifies all base form cell renderers that do have a default. These are
   * used to support propagation of cell renderers. For example, if
   * a renderer does not exist for BooleanCell, but one does for Cell,
   * then the boolean cell can inherit maximum functionality from its
   * parent. This lookup returns the necessary data so that inheritance can
   * be performed.
   *
   * Each modification of the environment should call this method.
   */
  public Class[] getDefaultCellRendererIDs();

  /**
   * Returns the default renderer class that can represent a cell type.
   *
   * Specifies all base form cell renderers that do have a default. These are
   * used to support propagation of cell renderers. For example, if
   * a renderer does not exist for BooleanCell, but one does for Cell,
   * then the boolean cell can inherit maximum functionality from its
   * parent. This lookup returns the necessary data so that inheritance can
   * be performed.
   *
   * @param cell the cell for which we wish to create a renderer. Can be
   *        null. If null, uses Cell.class.
   * @return cell renderer Class.
   */
  public Class getDefaultCellRenderer(Class cell);

  /**
   * Returns the default renderer class that can represent a cell type.
   * The same as <code>getDefaultCellRenderer(null)</code>
   *
   * @see #getDefaultCellRenderer(Class)
   */
  public Class getDefaultCellRenderer();

  /**
   * Returns a renderer.
   */
  public ReportRenderer createRenderer(String id);

  /**
   * Returns a set of body renderers that match this rendering environment.
   */
  public BodyRenderer[] getBodyRenderers();
}
