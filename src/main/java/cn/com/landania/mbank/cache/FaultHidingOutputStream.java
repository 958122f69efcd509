/*
 * Sits between an Editor's caller and the dirty file, turning each failure into the editor's
 * written flag, which makes Editor.commit discard the entry instead of publishing it.
 */
package cn.com.landania.mbank.cache;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

// Swallows I/O errors and flags them on the owning editor instead.
final class FaultHidingOutputStream extends FilterOutputStream {
	final Editor editor;

	private FaultHidingOutputStream(Editor editor, OutputStream out) {
		super(out);
		this.editor = editor;
	}

	FaultHidingOutputStream(Editor editor, OutputStream out, byte unused) {
		this(editor, out);
	}

	@Override
	public final void close() {
		try {
			out.close();
		} catch (IOException e) {
			editor.written = true;
		}
	}

	@Override
	public final void flush() {
		try {
			out.flush();
		} catch (IOException e) {
			editor.written = true;
		}
	}

	@Override
	public final void write(int b) {
		try {
			out.write(b);
		} catch (IOException e) {
			editor.written = true;
		}
	}

	@Override
	public final void write(byte[] buffer, int offset, int length) {
		try {
			// The error is not rethrown, so a caller's copy loop runs to its end, and only commit
			// acts on the failure.
			out.write(buffer, offset, length);
		} catch (IOException e) {
			editor.written = true;
		}
	}

}
