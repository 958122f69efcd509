package cn.com.brinevik.mbank.xml.bean;

/**
 * Holds one charge type's id, name and content text, all null until set.
 */
public final class ChargeType {
    private String id;
    private String name;
    private String content;

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

	@Override
	public final String toString() {
		// Builds a debug string of all three fields; unset fields print as null.
		return "ChargeType [id=" + id + ", name=" + name + ", content=" + content + "]";
	}
}
