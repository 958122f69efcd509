package cn.com.landania.mbank.msgcenter;

/**
 * Holds a message's title, body and sender. Fields are only set here.
 */
public final class MessageInfo
{
  private String title;
  private String body;
  private String sender;

  public final void setTitle(String paramString)
  {
    this.title = paramString;
  }

  public final void setBody(String paramString)
  {
    this.body = paramString;
  }

  public final void setSender(String paramString)
  {
    this.sender = paramString;
  }
}
