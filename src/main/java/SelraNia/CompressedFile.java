/*
 * Reads a gzip archive from one of three sources, checked in the order caller stream, archivePath,
 * then archiveData bytes. In mode 0, openStream wraps the source in a GzipReader and prepare
 * copies header fields such as the comment, stored name and time into this object. Each extract
 * call then streams one gzip member, firing begin, stream-request, progress and end events, and
 * moves on to the next member. In mode 1, extract instead copies the raw source into
 * outputDirectory plus outputName without a GzipReader.
 */
package SelraNia;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CompressedFile extends ArchiveComponent implements DataReceiver
{
  /**
   * Built lazily by openStream and reused while non-null; setPath, releaseResources and a failed
   * prepare close and null it, so the next open starts again at entryIndex 0.
   */
  private GzipReader gzipStream = null;
  
  protected String outputDirectory = "";
  private int mode = 0;
  
  /**
   * True once the header-derived names are set; prepare returns early while it holds, and a new
   * reader or a finished extract clears it.
   */
  private boolean prepared = false;
  private InputStream inputStream = null;
  
  private byte[] archiveData = null;
  
  private byte[] extraData = EMPTY_BYTES;
  
  private boolean suggestName = false;
  
  private String fileComment = "";
  
  private String entryName = "";
  
  private String outputName = "";
  private long modifiedTime = 0L;
  /**
   * Counts the members finished on the current reader; used in fallback output names and reset to
   * 0 with each new reader.
   */
  private int entryIndex = 0;
  
  public CompressedFile(Object listener, Object owner)
  {
    super(owner);
    if ((listener instanceof ProgressListener)) {
      progressListener = ((ProgressListener)listener);
    }
  }
  
  /**
   * Receives data only to forward it, with archivePath and the running bytesProcessed, to the
   * progress event; nothing is written to disk here.
   */
  @Override
  public void write(byte[] data, int offset, int length)
  {
    fireProgress(data, length, archivePath, bytesProcessed);
  }
  
  public void setEntryName(String name)
    throws ComponentException
  {
    if (isBusy()) {
      raiseError(125, "Component is busy.");
    }
    entryName = normalizeName(name);
  }
  
  public String getOutputName()
  {
    return outputName;
  }
  
  public void setOutputName(String name)
    throws ComponentException
  {
    if (state == 2) {
      raiseError(125, "Component is busy.");
    }
    outputName = normalizePath(name);
  }
  
  /**
   * Before prepare, the size comes from the file named by outputName alone, without
   * outputDirectory, and -1 means no such file exists.
   */
  public long getDecompressedSize()
  {
    if (prepared) {
      return gzipStream.getUncompressedSize();
    }
    File outputFile = new File(getOutputName());
    if (outputFile.exists()) {
      return outputFile.length();
    }
    return -1L;
  }
  
  public void setMode(int newMode)
  {
    if ((newMode == 0) || (newMode == 1)) {
      mode = newMode;
    }
  }
  
  private void openStream()
  {
    // Once a reader exists nothing is reopened; with no source set it stays null and no error is
    // raised.
    if (gzipStream == null) {
      InputStream input = null;
      try
      {
        if (archiveStream != null)
        {
          gzipStream = new GzipReader(input = archiveStream);
          gzipStream.setCloseUnderlying(closeStream);
        }
        else if (archivePath.length() > 0)
        {
          gzipStream = new GzipReader(input = new FileInputStream(archivePath));
        }
        else if ((archiveData != null) && (archiveData.length > 0))
        {
          gzipStream = new GzipReader(new ByteArrayInputStream(archiveData));
        }
      }
      catch (IOException exception)
      {
        try
        {
          if (gzipStream != null) {
            gzipStream.close();
          }
          // Without a reader, its input is closed here: a caller's stream only when closeStream asks.
          else if ((input != null) && ((input != archiveStream) || closeStream)) {
            input.close();
          }
        }
        catch (IOException closeException) {}
        throw new ComponentException(exception);
      }
      // Reset only when a new reader was attempted, so a fresh archive starts at member 0 with its
      // header unread.
      entryIndex = 0;
      prepared = false;
    }
  }
  
  /**
   * Open errors are swallowed: no reader, a reader at its end, or a bad header all give false.
   */
  public boolean isReadable()
  {
    try
    {
      openStream();
    }
    catch (ComponentException exception) {}
    if ((gzipStream != null) && (!gzipStream.isAtEnd())) {
      return gzipStream.hasValidHeader();
    }
    return false;
  }
  
  @Override
  protected String handleConfig(ConfigEntry entry)
    throws ComponentException
  {
    if (entry.nameIs("writetoprogressevent"))
    {
      if (entry.isQuery()) {
        return isWriteToProgressEvent() + "";
      }
      setWriteToProgressEvent(entry.getBoolean());
    }
    else if (entry.nameIs("FileComment"))
    {
      if (entry.isQuery()) {
        return fileComment;
      }
      fileComment = entry.getValue();
    }
    else
    {
      // FileDecompressedSize can only be queried; assigning it, like any unknown name, falls
      // through to the base handler.
      if ((entry.nameIs("FileDecompressedSize")) && (entry.isQuery())) {
        return getDecompressedSize() + "";
      }
      if (!entry.nameIs("SuggestCompressedName")) {
        return super.handleConfig(entry);
      }
      if (entry.isQuery()) {
        return suggestName + "";
      }
      suggestName = entry.getBoolean();
    }
    return "";
  }
  
  @Override
  public void setPath(String path)
    throws ComponentException
  {
    super.setPath(path);
    
    archiveData = null;
    if (gzipStream != null) {
      try
      {
        gzipStream.close();
      }
      catch (IOException exception)
      {
        throw new ComponentException(exception);
      }
      finally
      {
        // Nulled even if close fails, so a later openStream builds a new reader for the new
        // source.
        gzipStream = null;
      }
    }
  }
  
  // Takes the archive as bytes; like a new path, this drops the other sources and the open reader.
  public void setArchiveData(byte[] data)
  {
    setPath("");
    archiveData = data;
  }
  
  public void setOutputDirectory(String directory)
    throws ComponentException
  {
    outputDirectory = normalizePath(directory);
    // The raw argument decides whether to add a separator: "out" becomes "out" plus separator,
    // while "" stays empty so output paths stay relative.
    if ((!directory.equals("")) && (!endsWithSeparator(directory))) {
      outputDirectory = (outputDirectory + separator);
    }
  }
  
  protected boolean endsWithSeparator(String path)
  {
    if (path.length() == 0) {
      return false;
    }
    char last = path.charAt(path.length() - 1);
    return (last == '/') || (last == '\\');
  }
  
  public void extract()
    throws ComponentException
  {
    // Cleared first so an abort from an earlier run does not stop this one.
    aborted = false;
    
    if (isBusy()) {
      raiseError(125, "Component is busy.");
    }
    if ((archiveStream == null) && (archivePath.equals("")) && ((archiveData == null) || (archiveData.length <= 0))) {
      raiseError(119, "A valid archive stream or filename must be specified.");
    }
    if (mode == 1) {
      decompressToFile();
    } else {
      try 
      {
        bytesProcessed = 0L;
        // The size of the file at archivePath, or 0 when no such file exists.
        totalBytes = new File(archivePath).length();
        
        openStream();
        prepare();
        
        state = 3;
        
        boolean[] skip = { false };
        
        ((ArchiveComponent)this).fireBeginFile(entryIndex, skip);
        // copyEntries reads the member to its end and updates progress; the data is only read
        // there, not saved.
        if (skip[0])
        {
          copyEntries(gzipStream, 0);
        }
        else
        {
          if (!outputDirectory.equals("")) {
            new File(outputDirectory).mkdirs();
          }
          String outputPath = "";
          if (outputDirectory.length() > 0) {
            outputPath = outputDirectory + outputName;
          } else {
            outputPath = outputName;
          }
          // When the stream-request handler returns false, the member is read through copyEntries
          // here instead.
          if (!fireStreamRequest(outputPath, entryName, gzipStream, gzipStream.getModifiedTime(), 0, false)) {
            copyEntries(gzipStream, 0);
          }
        }
        // After an abort the trailer is not read and entryIndex does not advance.
        if (!aborted)
        {
          gzipStream.readTrailer();
          gzipStream.nextMember();
          
          // Post-increment: the event gets the finished member's index, and the next member uses
          // one higher.
          fireEndFile(entryIndex++);
          
          fireProgressUpdate(0);
        }
        state = 1;
        // Cleared so the next extract reads the next member's header.
        prepared = false;
      }
      catch (Exception exception)
      {
        try
        {
          if (gzipStream != null) {
            gzipStream.close();
          }
        }
        catch (Exception closeException) {}
        handleError(exception);
      }
      finally
      {
        state = 0;
      }
    }
  }
  
  private void copyEntries(InputStream stream, int flags)
    throws IOException, ComponentException
  {
    byte[] buffer = new byte[bufferSize];
    
    int read = 0;
    // Stops when read returns 0 or -1; aborted is checked only after each chunk, so that chunk is
    // already consumed.
    while ((read = stream.read(buffer, 0, buffer.length)) > 0)
    {
      if (aborted) {
        break;
      }
      // The cast needs a GzipReader; progress is its position, not a sum of chunk lengths.
      bytesProcessed = ((GzipReader)stream).getPosition();
      fireProgressUpdate(0);
    }
  }
  
  /**
   * Mode 0 opens the reader and, if the header is valid, fills the comment, entry and output names
   * and the time; prepared is set even for an unreadable source. Mode 1 derives names from the
   * path: a base name "data.Z" gives "data", "data.gz" gives "data.gz.uncompressed", a byte source
   * gives "temp.uncompressed", and a stream-only source returns unprepared.
   */
  public void prepare()
    throws ComponentException
  {
    if (isBusy()) {
      raiseError(125, "Component is busy.");
    }
    if ((archiveStream == null) && (archivePath.equals("")) && ((archiveData == null) || (archiveData.length <= 0))) {
      raiseError(119, "A valid archive filename must be specified.");
    }
    try
    {
      if (prepared) {
        return;
      }
      if (mode != 1)
      {
        openStream();
        if (isReadable())
        {
          gzipStream.setEncoding(encoding);
          if (StringUtil.isNullOrEmpty(headerOptions)) {
            gzipStream.skipExtraField();
          }
          fileComment = gzipStream.getComment();
          
          entryName = gzipStream.getFileName();
          if ((StringUtil.isNullOrEmpty(entryName)) && (suggestName)) {
            entryName = suggestCompressedName();
          }
          // Recomputed on every prepare, replacing any name set through setOutputName in mode 0.
          outputName = suggestOutputName();
          modifiedTime = gzipStream.getModifiedTime();
        }
        prepared = true;
      }
      else
      {
        String name = "";
        if (archivePath.equals(""))
        {
          if ((archiveData != null) && (archiveData.length > 0))
          {
            name = "temp.uncompressed";
          }
          else
          {
            return;
          }
        }
        else
        {
          String baseName = fileName(archivePath);
          if (baseName.endsWith(".Z")) {
            name = baseName.substring(0, baseName.lastIndexOf(".Z"));
          } else {
            name = baseName + ".uncompressed";
          }
        }
        entryName = name;
        outputName = name;
        prepared = true;
      }
    }
    catch (IOException exception)
    {
      try
      {
        if (gzipStream != null) {
          gzipStream.close();
        }
      }
      catch (IOException closeException) {}
      gzipStream = null;
      throw new ComponentException(exception);
    }
  }
  
  /**
   * Prefers the current outputName, then archivePath without a ".gz" suffix matched in any case,
   * then archivePath plus ".zipped"; fileName is applied last. Example: "logs/a.GZ" gives
   * fileName("logs/a").
   */
  private String suggestCompressedName() {
    String name = archivePath + ".zipped";
    if (!outputName.equals(""))
    {
      name = outputName;
    }
    else if ((archivePath.length() > 4) && (archivePath.toLowerCase().endsWith(".gz")))
    {
      name = archivePath.substring(0, archivePath.length() - 3);
    }
    return fileName(name);
  }
  
  /**
   * Prefers the stored entry name. Otherwise "a.gz" gives "a" for member 0 and "a.2" for member 2,
   * while "a.bin" gives "a.bin.0.unzipped".
   */
  private String suggestOutputName() {
    String name = archivePath + "." + entryIndex + ".unzipped";
    if (!entryName.equals(""))
    {
      name = entryName;
    }
    else if ((archivePath.length() > 4) && (archivePath.toLowerCase().endsWith(".gz")))
    {
      name = archivePath.substring(0, archivePath.length() - 3);
      if (entryIndex > 0) {
        name = name + "." + entryIndex;
      }
    }
    return fileName(name);
  }
  
  private void decompressToFile()
    throws ComponentException
  {
    if (isBusy()) {
      raiseError(125, "Component is busy.");
    }
    if ((archiveStream == null) && (archivePath.equals("")) && ((archiveData == null) || (archiveData.length <= 0))) {
      raiseError(119, "A valid archive filename must be specified.");
    }
    if (state != 1) {
      prepare();
    }
    Object input = null;
    Object output = null;
    boolean closeInput = true;
    try
    {
      if (archiveStream != null)
      {
        input = archiveStream;
        // A caller's stream is closed only if closeStream is set; file and byte inputs are always
        // closed.
        closeInput = closeStream;
      }
      else if (!archivePath.equals(""))
      {
        input = new FileInputStream(archivePath);
      }
      else
      {
        input = new ByteArrayInputStream(archiveData);
      }
      output = 
      
        new FileOutputStream(outputDirectory + outputName);
    }
    catch (IOException exception)
    {
      try
      {
        if ((closeInput) && (input != null)) {
          ((InputStream)input).close();
        }
      }
      catch (IOException closeException) {}
      // Any open failure, including one on the output file, is reported as code 119 naming
      // archivePath.
      throw new ComponentException(119, "Archive file " + archivePath + " was not found.");
    }
    try
    {
      try
      {
        // available() is an estimate; 0 is used if it throws.
        totalBytes = ((InputStream)input).available();
      }
      catch (Exception exception) {
        totalBytes = 0L;
      }
      StreamCopier.copy((InputStream)input, (OutputStream)output, progressListener, totalBytes);
    }
    catch (IOException exception)
    {
      throw new ComponentException(exception);
    }
    finally
    {
      try
      {
        if ((closeInput) && (input != null)) {
          ((InputStream)input).close();
        }
        if (output != null) {
          ((OutputStream)output).close();
        }
      }
      catch (IOException closeException) {}
    }
  }
  
  @Override
  protected void releaseResources()
  {
    if (gzipStream != null)
    {
      try
      {
        gzipStream.close();
      }
      catch (Exception exception)
      {
        // Unlike setPath, this rethrows close errors as ComponentException; the field is nulled
        // either way.
        throw new ComponentException(exception);
      }
      finally
      {
        gzipStream = null;
      }
    }
  }
}
