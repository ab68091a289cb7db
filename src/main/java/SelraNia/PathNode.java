/*
 * Looks up by name: child gives a node, childAt a value at an index.
 */
package SelraNia;

abstract interface PathNode
{
  public abstract PathNode child(String name)
    throws EngineException;
  
  public abstract PathValue childAt(String name, int index)
    throws EngineException;
}
