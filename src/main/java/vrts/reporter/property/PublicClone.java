package vrts.reporter.property;

/**
* An object whose clone() may be called by anyone.
**/
public interface PublicClone extends Cloneable {

    public Object clone();
}
