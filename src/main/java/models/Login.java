/*
 * Holds a login-shaped reply. SafeActivity also parses the registration reply into it and treats
 * only status 1 as success.
 */
package models;

/**
 * LoginServlet reply.
 */
public class Login {
	int status;
	String msg;
	Result result;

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
	public Result getResult() {
		return result;
	}
	public void setResult(Result result) {
		this.result = result;
	}
}
