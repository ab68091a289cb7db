/*
 * Runs a print tag in a script. The constructor takes the element's text and accepts only the
 * printtofeed and literal attributes, throwing on any other. process marks the line, wraps output
 * in enter and exit, and reports failures to onError before rethrowing. Literal text is printed
 * unchanged; other text goes through a template compiled once and cached on the node. The result
 * is encoded per ScriptSettings.useUtf8 and written to the context's output and, with printtofeed,
 * also to feedStream.
 */
package SelraNia;

import java.io.OutputStream;
import java.util.Enumeration;

public class PrintNode implements ScriptNode
{
  static final ScopeResolver PRINT_TAG = new ScopeResolver("print", "rsb:print", "api:print", "arc:print");
  
  private String tagName = null;
  private StringBuffer text = new StringBuffer();
  private TemplateExpression template;
  boolean literal = false;
  
  private ScriptElement element;
  
  boolean printToFeed = false;
  
  public PrintNode(ScriptElement scriptElement)
    throws ScriptError
  {
    element = scriptElement;
    tagName = PRINT_TAG.resolveRecordName(scriptElement);
    text.append(element.text);
    int i = 0;
    Enumeration attributes = element.attributes.elements();
    
    while (attributes.hasMoreElements())
    {
      ScriptAttribute attribute = (ScriptAttribute)attributes.nextElement();
      
      String name = attribute.getName();
      String value = attribute.getValue();
      if (name.equalsIgnoreCase("printtofeed"))
      {
        // Only "true" in any case turns the flag on; every other value turns it off.
        printToFeed = value.toLowerCase().equals("true");
      }
      else
      {
        if (name.equalsIgnoreCase("literal"))
        {
          literal = value.toLowerCase().equals("true");
        }
        else
        {
          throw new ScriptError(getTagName(), "Unknown attribute \"" + 
            name + "\".", element);
        }
      }i++;
    }
  }
  
  /**
   * Text added after the first non-literal render has no effect, since the cached template keeps
   * the text it was built from.
   */
  void append(String value)
    throws EngineException
  {
    text.append(value);
  }
  
  @Override
  public void process(ScriptContext context)
    throws EngineException
  {
    context.setLine(element.line);
    
    context.enter(this);
    try
    {
      writeOutput(this, context);
    }
    catch (EngineException exception)
    {
      context.onError(this, exception);
      throw exception;
    }
    finally
    {
      context.exit(this);
    }
  }
  
  public static void writeOutput(PrintNode node, ScriptContext context)
    throws EngineException
  {
    try
    {
      byte[] bytes = renderBytes(node, context, ScriptSettings.useUtf8);
      // Null rendered text writes nothing.
      if (bytes == null) {
        return;
      }
      OutputStream outputStream = context.getOutputStream();
      if (outputStream != null) {
        outputStream.write(bytes);
      }
      if ((node.printToFeed) && (context.feedStream != null)) {
        context.feedStream.write(bytes);
      }
    } catch (Exception exception) {
      // Every exception from rendering or writing, EngineException included, leaves as a
      // ScriptError naming this tag and element.
      throw new ScriptError(node.getTagName(), 
        SettingsReader.getErrorMessage(exception), node.element);
    }
  }
  
  static byte[] renderBytes(PrintNode node, ScriptContext context, boolean utf8)
    throws EngineException
  {
    byte[] bytes = null;
    String rendered = renderText(node, context);
    if (rendered != null) {
      if (utf8) {
        bytes = Encoding.encodeUtf8(rendered);
      } else {
        bytes = Encoding.encodeDefault(rendered);
      }
    }
    return bytes;
  }
  
  static String renderText(PrintNode node, ScriptContext context)
    throws EngineException
  {
    String defaultText = "";
    String rendered;
    if (node.literal)
    {
      rendered = node.text.toString();
    }
    else
    {
      // Built on first use and reused by later runs of the same node.
      if (node.template == null) {
        node.template = new TemplateExpression(node.text.toString(), node.element, false);
      }
      rendered = node.template.evaluate(context);
    }
    return rendered;
  }
  
  public String getTagName()
  {
    return tagName;
  }
}
