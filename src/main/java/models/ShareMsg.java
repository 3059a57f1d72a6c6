/*
 * Holds one reply's data as package-access fields with getters and setters. Fields come in
 * first/last pairs (id, nick name, head URL, top image) around a reply content, time, id, shareId
 * and flag. Objects are built either empty or by a thirteen-argument constructor and are carried
 * in Dynamic's sharereply list; toString prints every field.
 */
package models;

/**
 * 动态评论实体类
 */
public class ShareMsg {
	
	String firstTopDynamicImg;
	/**
	 * flag is an int whose values the code neither checks nor limits.
	 */
	int flag;
	String lastTopDynamicImg;
	String firstHeadUrl;
	String lastHeadUrl;

	 
	public String getFirstHeadUrl() {
		return firstHeadUrl;
	}
	public void setFirstHeadUrl(String firstHeadUrl) {
		this.firstHeadUrl = firstHeadUrl;
	}
	public String getLastHeadUrl() {
		return lastHeadUrl;
	}
	public void setLastHeadUrl(String lastHeadUrl) {
		this.lastHeadUrl = lastHeadUrl;
	}
	/**
	 * Parameter order is firstId, firstNickName, id, lastId, lastNickName, replyContent,
	 * replyTime, shareId, flag, then the two top images and the two head URLs; several ints sit
	 * side by side, so a swap still compiles.
	 */
	public ShareMsg(int firstId, String firstNickName, int id, int lastId,
			String lastNickName, String replyContent, String replyTime,
			int shareId, int flag, String firstTopDynamicImg,
			String lastTopDynamicImg, String firstHeadUrl, String lastHeadUrl) {
		super();
		this.firstId = firstId;
		this.firstNickName = firstNickName;
		this.id = id;
		this.lastId = lastId;
		this.lastNickName = lastNickName;
		this.replyContent = replyContent;
		this.replyTime = replyTime;
		this.shareId = shareId;
		this.firstTopDynamicImg = firstTopDynamicImg;
		this.flag = flag;
		this.lastTopDynamicImg = lastTopDynamicImg;
		this.firstHeadUrl = firstHeadUrl;
		this.lastHeadUrl = lastHeadUrl;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	/**
	 * Leaves every String null and every int 0 for the setters to fill.
	 */
	public ShareMsg() {
	}
	
	
			/**
			 * These eight fields are declared after the constructors, which still assign them,
			 * because placement inside a class body does not affect access.
			 */
			int firstId ;
			String firstNickName ;
			int id ;
			int lastId ;
			String lastNickName ;
			String replyContent ;
			String replyTime; 
			int shareId ; 
			
			
			public int getFirstId() {
				return firstId;
			}


			public void setFirstId(int firstId) {
				this.firstId = firstId;
			}


			public String getFirstNickName() {
				return firstNickName;
			}


			public void setFirstNickName(String firstNickName) {
				this.firstNickName = firstNickName;
			}


			public int getId() {
				return id;
			}


			public void setId(int id) {
				this.id = id;
			}


			public int getLastId() {
				return lastId;
			}


			public void setLastId(int lastId) {
				this.lastId = lastId;
			}


			public String getLastNickName() {
				return lastNickName;
			}


			public void setLastNickName(String lastNickName) {
				this.lastNickName = lastNickName;
			}


			public String getReplyContent() {
				return replyContent;
			}


			public void setReplyContent(String replyContent) {
				this.replyContent = replyContent;
			}


			public String getReplyTime() {
				return replyTime;
			}


			public void setReplyTime(String replyTime) {
				this.replyTime = replyTime;
			}


			public int getShareId() {
				return shareId;
			}


			public void setShareId(int shareId) {
				this.shareId = shareId;
			}



			public String getFirstTopDynamicImg() {
				return firstTopDynamicImg;
			}


			public void setFirstTopDynamicImg(String firstTopDynamicImg) {
				this.firstTopDynamicImg = firstTopDynamicImg;
			}


			public String getLastTopDynamicImg() {
				return lastTopDynamicImg;
			}


			public void setLastTopDynamicImg(String lastTopDynamicImg) {
				this.lastTopDynamicImg = lastTopDynamicImg;
			}


			@Override
			public String toString() {
				// Prints the first and last names and ids, content and time, then the image fields
				// and flag, in a different order from declaration.
				return "ShareMsg [firstId=" + firstId + ", firstNickName="
						+ firstNickName + ", id=" + id + ", lastId=" + lastId
						+ ", lastNickName=" + lastNickName + ", replyContent="
						+ replyContent + ", replyTime=" + replyTime
						+ ", shareId=" + shareId + ", firstTopDynamicImg="
						+ firstTopDynamicImg + ", flag=" + flag
						+ ", lastTopDynamicImg=" + lastTopDynamicImg
						+ ", firstHeadUrl=" + firstHeadUrl + ", lastHeadUrl="
						+ lastHeadUrl + "]";
			}
			
			
		
}
