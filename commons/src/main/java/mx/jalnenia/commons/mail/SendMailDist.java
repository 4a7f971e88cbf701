/*
 * Carries the parts of an email: sender, recipients, subject, HTML body, and two maps of named
 * binary parts, one for attachments and one for inline content. Each part is a ByteDataSource, a
 * javax.activation DataSource backed by an in-memory byte array. The createAdjunto factories build
 * these parts because the inner class needs an enclosing instance. Nothing here sends the message.
 */
package mx.jalnenia.commons.mail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.activation.DataSource;

public class SendMailDist {

    private String from    ;
    private String to      ;
    private String cc      ;
    private String subject ;
    private String htmlContent ;
    private Map<String, ByteDataSource> fileAttach    ;
    private Map<String, ByteDataSource> fileInline    ;

  public String getFrom() {
    return from;
  }

  public String getSubject() {
    return subject;
  }

  public String getTo() {
    return to;
  }

  public void setFrom(String from) {
    this.from = from;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public void setTo(String to) {
    this.to = to;
  }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    /**
     * Gives an empty part whose bytes and name are filled in later through its setters.
     */
    public ByteDataSource createAdjunto(){
        return new ByteDataSource();
    }

    public ByteDataSource createAdjunto(String name, byte[] data){
        return new ByteDataSource(name, data);
    }

    @Override
    public String toString() {
        return "[ from:"+from+", to:"+to+", subject:"+subject+"]";
    }

    /**
     * The class is an inner one, so it is tied to the SendMailDist that made it. Its content type
     * stays application/octet-stream until setContentType changes it.
     */
    public class ByteDataSource implements DataSource {

      private String name = null;
      private String contentType ="application/octet-stream";
      /**
       * Starts as an empty array, so getInputStream works on a part built with no arguments.
       */
      private byte[] data = new byte[0];

      public ByteDataSource() {
        // DO Nothing
      }
      /**
       * Copies the stream in 16384-byte chunks until read returns -1. The caller keeps the stream
       * and must close it, and read errors are thrown on to the caller.
       */
      public ByteDataSource(String name, InputStream inputStream) throws Exception {
        ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
        byte[] buff = new byte[16384];
        int leidos = 0;
        while((leidos = inputStream.read(buff,0,buff.length)) != -1){
          dataStream.write(buff, 0, leidos);
        }
        dataStream.flush();
        this.name = name;
        this.data = dataStream.toByteArray();
      }
      public ByteDataSource(String name, byte[] data) {
        this.name = name;
        // The caller's array itself is kept, so later changes to it show up in the part.
        this.data = data;
      }

      public void setData(byte[] data) {
        this.data = data;
      }

      public void setContentType(String contentType) {
        this.contentType = contentType;
      }

      public void setName(String name) {
        this.name = name;
      }

      @Override
      public InputStream getInputStream()  {
        // Each call returns a new stream that starts at the first byte, so the data can be read
        // more than once.
        return new ByteArrayInputStream( data );
      }
      @Override
      public OutputStream getOutputStream()  {
        // Returns a new buffer preloaded with the current bytes, and writing to it leaves this
        // part's data unchanged.
        ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
        try {
          dataStream.write(this.data);
        }catch(IOException ioe){
          ioe.printStackTrace();
        }
        return dataStream;
      }
      @Override
      public String getContentType() { return this.contentType; }
      @Override
      public String getName()        { return this.name; }
    }

    /**
     * Any read failure is printed and yields null, so callers must check the result.
     */
    public ByteDataSource createAdjunto(String name, InputStream stream){
        try{
            return new ByteDataSource(name, stream);
        }catch(Exception exc){
            exc.printStackTrace();
        }
        return null;
    }

    public void addFileAttach(String name, ByteDataSource byteDataSource){
      // The map is created on first use. Adding a name already in the map replaces its earlier
      // part.
      if(fileAttach == null)
        fileAttach = new HashMap<>();
      fileAttach.put(name, byteDataSource);
    }

    public void addFileInline(String name, ByteDataSource byteDataSource){
      if(fileInline == null)
        fileInline = new HashMap<>();
      fileInline.put(name, byteDataSource);
    }

    public Map<String, ByteDataSource> getFileAttach() {
        // Stays null until a part is added or a map is set.
        return fileAttach;
    }

    public void setFileAttach(Map<String, ByteDataSource> fileAttach) {
        this.fileAttach = fileAttach;
    }

    public Map<String, ByteDataSource> getFileInline() {
        return fileInline;
    }

    public void setFileInline(Map<String, ByteDataSource> fileInline) {
        this.fileInline = fileInline;
    }
}
