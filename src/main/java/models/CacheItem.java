package models;

/**
 * xUtils cache row: a request URL (name) and its JSON reply (content).
 */
public class CacheItem {
	int id;
	/**
	 * Rows are looked up by name, the request URL; id carries nothing about the request.
	 */
	String name;
	String content;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
