/*
 * Plain bean for a paged reply, with a status, a message and a list of AlbumDynamic entries. Each
 * field has a getter and a setter with matching names. The nested class holds each entry's id,
 * first image, time text, content and image count.
 */
package com.example.album;

import java.util.ArrayList;

/**
 * AlbumFenYeServlet reply: one page of a person's dynamics.
 */
public class AlbumFenYeServlet {
	/**
	 * Holds the status number exactly as it is set. This class gives it no meaning of its own.
	 */
	int status;
	String msg;
	/**
	 * Holds whatever list is set, and stays null until setDynamics is called.
	 */
	ArrayList<AlbumDynamic> dynamics;

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public ArrayList<AlbumDynamic> getDynamics() {
		return dynamics;
	}
	public void setDynamics(ArrayList<AlbumDynamic> dynamics) {
		this.dynamics = dynamics;
	}

	/** One dynamic: publishTime is "yyyy-MM-dd...", dynamicImg its first image. */
	public static class AlbumDynamic {
		int dynamicId;
		String dynamicImg;
		/**
		 * Holds the time text exactly as it is set. Nothing in this class parses it.
		 */
		String publishTime;
		String content;
		/**
		 * Holds the image count exactly as it is set. This class does not compare it with
		 * dynamicImg.
		 */
		int imgCount;

		public int getDynamicId() {
			return dynamicId;
		}
		public void setDynamicId(int dynamicId) {
			this.dynamicId = dynamicId;
		}
		public String getDynamicImg() {
			return dynamicImg;
		}
		public void setDynamicImg(String dynamicImg) {
			this.dynamicImg = dynamicImg;
		}
		public String getPublishTime() {
			return publishTime;
		}
		public void setPublishTime(String publishTime) {
			this.publishTime = publishTime;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public int getImgCount() {
			return imgCount;
		}
		public void setImgCount(int imgCount) {
			this.imgCount = imgCount;
		}
	}
}
