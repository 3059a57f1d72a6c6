/*
 * Holds one record's eight values as package-access fields with getters and setters. It is filled
 * either by the empty constructor and the setters or all at once by the eight-argument
 * constructor. Field names keep their underscores, matching each accessor, and toString prints all
 * eight fields.
 */
package models;

public class InvitedRecord {
		String apply_time;
		/**
		 * comment_score is kept as a String, not a number, so any numeric use must parse it first.
		 */
		String comment_score ;
		String head_img ;
		int invite_id ;
		int invited_id ;
		String nick_name ;
		int order_id ;
		int state ; 
		
		
	    /**
	     * Leaves the Strings null and the ints 0.
	     */
	    public InvitedRecord() {
		}

		/**
		 * Arguments follow field declaration order: apply_time, comment_score, head_img,
		 * invite_id, invited_id, nick_name, order_id, state; invite_id and invited_id are adjacent
		 * ints, so swapping them still compiles.
		 */
		public InvitedRecord(
			String apply_time,
			String comment_score,
			String head_img, 
			int invite_id,
			int invited_id, 
			String nick_name, 
			int order_id, 
			int state) {
			super();
			this.apply_time = apply_time;
			this.comment_score = comment_score;
			this.head_img = head_img;
			this.invite_id = invite_id;
			this.invited_id = invited_id;
			this.nick_name = nick_name;
			this.order_id = order_id;
			this.state = state;
		}

		@Override
		public String toString() {
			return "InvitedRecord [apply_time=" + apply_time
					+ ", comment_score=" + comment_score + ", head_img="
					+ head_img + ", invite_id=" + invite_id + ", invited_id="
					+ invited_id + ", nick_name=" + nick_name + ", order_id="
					+ order_id + ", state=" + state + "]";
		}

		public String getApply_time() {
			return apply_time;
		}

		public void setApply_time(String apply_time) {
			this.apply_time = apply_time;
		}

		public String getComment_score() {
			return comment_score;
		}

		public void setComment_score(String comment_score) {
			this.comment_score = comment_score;
		}

		public String getHead_img() {
			return head_img;
		}

		public void setHead_img(String head_img) {
			this.head_img = head_img;
		}

		public int getInvite_id() {
			return invite_id;
		}

		public void setInvite_id(int invite_id) {
			this.invite_id = invite_id;
		}

		public int getInvited_id() {
			return invited_id;
		}

		public void setInvited_id(int invited_id) {
			this.invited_id = invited_id;
		}

		public String getNick_name() {
			return nick_name;
		}

		public void setNick_name(String nick_name) {
			this.nick_name = nick_name;
		}

		public int getOrder_id() {
			return order_id;
		}

		public void setOrder_id(int order_id) {
			this.order_id = order_id;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}
		
}
