/*
 * EditText for the in-app number keypad; it keeps the system soft keyboard from showing and
 * changes its text only through insertText, deleteChar and paste. Each edit builds a new string
 * with a "^" where the caret should land and removes spaces. setTextWithCaretMarker then strips
 * the marker and puts the caret there. maxLength limits insertText, and pasted text passes through
 * insertText, so the same limit applies.
 */
package cn.com.landania.mbank.keyboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.com.landania.mbank.AppLog;

import java.lang.reflect.Method;

/**
 * 自定义组件，用于数字键盘，屏蔽系统软键盘。
 */
public class PlainNumEditText extends EditText {

	public PlainNumEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupInput(context);
	}

	public PlainNumEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupInput(context);
	}

	/**
	 * On API 15 and above it turns off the soft keyboard on focus by calling the setter through
	 * reflection, and a failure is only logged. Older versions set the input type to none.
	 */
	private void setupInput(Context context) {
		// Disable soft input
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			String methodName;
			// From API 16 the setter is setShowSoftInputOnFocus; on API 15 it is
			// setSoftInputShownOnFocus.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {// Jellybean
				methodName = "setShowSoftInputOnFocus";
			} else {
				methodName = "setSoftInputShownOnFocus";
			}
			try {
				Method method;
				method = EditText.class.getMethod(methodName, boolean.class);
				method.setAccessible(true);
				method.invoke(this, false);
			} catch (Exception e) {
				AppLog.error("PlainNumEditText", "setShowSoftInputOnFocus", e);
				e.printStackTrace();
			}
		} else {
			this.setInputType(InputType.TYPE_NULL);
		}
		this.setOnClickListener(new HideSoftInputListener(this,context));
	}
	
	private void setTextAndSelection(String aText, int selection) {
		this.setText(aText);
		this.setSelection(selection);
	}

	/** 隐藏操作：设置文本 */
	private String setTextWithCaretMarker(String newValue) {
		// Null or blank input is ignored. The caret goes where the first "^" was, which equals the
		// length of the text before it: "12^3" becomes "123" with the caret at 2. Every "^" is
		// removed, and without a marker the caret goes to the end.
		if (newValue != null && !"".equals(newValue.trim())) {
			int selection = newValue.indexOf("^");
			if (selection >= 0) {
				newValue = newValue.replace("^", "");
				setTextAndSelection(newValue, selection);
			} else {
				setTextAndSelection(newValue, (newValue).length());
			}
		}
		return newValue;
	}

	/** 隐藏操作：删除 */
	public final void deleteChar() {
		// Empty or blank text is reset to "". A selected range is removed; otherwise the character
		// before the caret is removed, and a caret at 0 leaves the text unchanged. Example: "1234"
		// with the caret at 2 becomes "1^34", which gives "134" with the caret at 1.
		String currentText = this.getText().toString();
		if (currentText != null && !"".equals(currentText.trim())) {
			int selectionStart = this.getSelectionStart();
			int selectionEnd = this.getSelectionEnd();

			if (selectionEnd != selectionStart) {// 非光标位置需要替换
				String newValue = currentText.substring(0, selectionStart)
						+ "^" + currentText.substring(selectionEnd);
				
				setTextWithCaretMarker(newValue.replace(" ", ""));
			} else {
				if (selectionStart > 0) {
					String newValue = currentText
							.substring(0, selectionStart - 1) + "^"
							+ currentText.substring(selectionEnd);
					
					setTextWithCaretMarker(newValue.replace(" ", ""));
				}
			}

		} else
			setTextAndSelection("", "".length());
	}
	
	/** 最大输入长度 */
	private int maxLength = 30;
	/**
	 * insertText compares against this limit, counting the current text with its spaces removed.
	 */
	public final void setMaxLength(int maxLen)
	{
		this.maxLength =maxLen;
	}
	/** 隐藏操作：输入 */
	public final void insertText(String inputText) {
		// Null, empty, or input longer than maxLength is ignored. Example: with maxLength 6 and
		// "12345", inserting "6" gives "123456" with the caret at 6, and a further "7" is rejected
		// because 6 + 1 > 6. When a range is selected the insert replaces it without this sum
		// check.
		if (inputText != null && !"".equals(inputText) && inputText.length() <= maxLength) {
			String currentText = this.getText().toString();
			if (currentText != null && !"".equals(currentText)) {
				int selectionStart = this.getSelectionStart();
				int selectionEnd = this.getSelectionEnd();
				if (currentText.replace(" ", "").length() + inputText.length() <= maxLength
						|| selectionEnd != selectionStart) {// 考虑空格
					String newValue = currentText.substring(0, selectionStart)
							+ inputText + "^"
							+ currentText.substring(selectionEnd);
					
					setTextWithCaretMarker(newValue.replace(" ", ""));
				}
			} else
				setTextWithCaretMarker(String.valueOf(inputText));

		}
	}

	/** 隐藏操作：粘贴 */
	@Override
	public boolean onTextContextMenuItem(int id) {
		// A paste is always consumed, even when it fails. Non-digits are stripped before
		// insertText, so "12-34 ab" inserts "1234". Other menu items get the default handling.
		boolean consumed = false;
		switch (id) {
		case android.R.id.paste:
			try {
				CharSequence pasteText = null;
				// From API 11 the first clip item is coerced to text; older versions read the
				// text-only clipboard.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					ClipboardManager clipboard = (ClipboardManager) getContext()
							.getSystemService(Context.CLIPBOARD_SERVICE);
					if (clipboard.hasPrimaryClip()) {
						ClipData clipData = clipboard.getPrimaryClip();
						ClipData.Item item = clipData.getItemAt(0);
						pasteText = item != null ? item.coerceToText(getContext()) : null;
					}
				}else {
					android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) getContext()
							.getSystemService(Context.CLIPBOARD_SERVICE);
					pasteText = clipboardManager.getText();
				}
				if (pasteText != null) {
					String text = pasteText.toString().replaceAll("[^\\d]", "");
					insertText(text);
				}
			} catch (Exception e) {
				AppLog.error("PlainNumEditText", e.toString() + " PlainNumEditText.paste error!", e);
			}
			consumed = true;
			break;
		default:
			consumed = super.onTextContextMenuItem(id);
			break;
		}

		return consumed;
	}

	/** 触摸时隐藏软键盘 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// super runs first so the touch still moves the caret; the soft keyboard is then hidden on
		// every touch.
		boolean result = super.onTouchEvent(event);
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
		return result;
	}
}
