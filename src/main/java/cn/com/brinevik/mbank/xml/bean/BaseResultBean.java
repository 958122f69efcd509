package cn.com.brinevik.mbank.xml.bean;

/** 请求响应信息基类
 * <br>注意：定义所有请求响应返回体需要的信息
 */
public class BaseResultBean {
	
	/** 返回时的成功标识 */
	boolean success=false;
	
	/** 返回时的消息 */
	String message="";
	
	/** 当前页码 */
	int pageNo=0;
	
	/** 总条目数 */
	int totalCount=0;
	
	/** 总页数 */
	int totalPageCount=0;
	
	/** 存储返回的成功标识
	 * @param status 当前成功标识，“1”表示success，其它表示false
	 */
	public void setSuccess(String status){
		// Whitespace is trimmed, so " 1 " counts as success. Null text would throw here.
		if(status.trim().equalsIgnoreCase("1")){
			success=true;
		}else{
			success=false;
		}
	}
	
	/** 存储返回的消息
	 * @param message 当前消息
	 */
	public void setMessage(String message){
		this.message=message;
	}
	
	/** 获取当前存储的消息
	 * @return 消息
	 */
	public String getMessage(){
		return message;
	}
	
	/** 存储当前时的页码
	 * @param pageNo 页码
	 */
	public final void setPageNo(String pageNo){
		try{
			// Any unparseable text gives 0. For example, "12" gives 12, but " 12" or "" gives 0,
			// because parseInt does not trim.
			this.pageNo=Integer.parseInt(pageNo);
		}catch(Exception e){
			this.pageNo=0;
		}
	}
	
	/** 设置总条目数
	 * @param totalCount 总条目数
	 */
	public final void setTotalCount(String totalCount){
		try{
			this.totalCount=Integer.parseInt(totalCount);
		}catch(Exception e){
			this.totalCount=0;
		}
	}
	
	/** 设置总页数
	 * @param totalPageCount 总页数
	 */
	public final void setTotalPageCount(String totalPageCount){
		try{
			this.totalPageCount=Integer.parseInt(totalPageCount);
		}catch(Exception e){
			this.totalPageCount=0;
		}
	}

}
