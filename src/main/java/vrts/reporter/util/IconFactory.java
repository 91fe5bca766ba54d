package vrts.reporter.util;

/**
 * The loader named in IconCache's message when an icon can't be loaded; icons are made by
 * IconCache.
 */
public class IconFactory {
}
