/*
 * Holds a message's title, body and sender as mutable strings, each assigned separately through
 * its own setter.
 */
package cn.com.landania.mbank.msgcenter;

public final class MessageInfo
{
  private String title;
  private String body;
  private String sender;

  public final void setTitle(String title)
  {
    this.title = title;
  }

  public final void setBody(String body)
  {
    this.body = body;
  }

  public final void setSender(String sender)
  {
    this.sender = sender;
  }
}
