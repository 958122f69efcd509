/*
 * Keeps account-style input in a text field as groups of four characters separated by spaces.
 * Edits come from an on-screen keypad and from paste, not from the system keyboard. insertText,
 * deleteChar and paste each rebuild the whole text with spaces removed and a "^" marker where the
 * cursor should end. They then hand that text to formatText, which regroups it, removes the marker
 * and puts the cursor where the marker was. maxLength caps the number of non-space characters, and
 * only insertText checks it.
 */
package cn.com.landania.mbank.keyboard;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.com.landania.mbank.AppLog;

import java.lang.reflect.Method;

/**
 * 主要负责格式化输入框中的内容，每4位一组
 *
 */
public class AccountEditText extends EditText {

	/**
	 * Limit on characters not counting spaces. It stays 30 unless setMaxLength changes it.
	 */
	private int maxLength = 30;

	public AccountEditText(Context context, AttributeSet attrs)  {
		super(context, attrs);
		
		//激活输入事件
		initInput(context);
	}

	public AccountEditText(Context context, AttributeSet attrs, int defStyle)  {
		super(context, attrs, defStyle);
		
		//激活输入事件
		initInput(context);
	}

	/**
	 * 激活输入自定义键盘控制
	 * @param context
	 */
	private void initInput(Context context) {
		// On API 15 and on API 16 and later, the method that stops the system keyboard from
		// showing on focus has different names, so it is looked up by reflection and called with
		// false. Older versions get TYPE_NULL input instead. A failed lookup is only logged, and
		// the click listener is still attached.
		int sdk = android.os.Build.VERSION.SDK_INT;
		if (sdk >= 15) {
			String mtdName = "setSoftInputShownOnFocus";
			if(sdk >= 16) {
			    mtdName = "setShowSoftInputOnFocus"; //API 16
			}
			Method setShowSoftInputOnFocus = null;
			try {
				setShowSoftInputOnFocus = EditText.class.getMethod(mtdName, boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(this, false);
			} catch (Exception e) {
				AppLog.logException("AccountEditText", "setShowSoftInputOnFocus", e);
				e.printStackTrace();
			}
		} else {
			setInputType(InputType.TYPE_NULL);
		}
		setOnClickListener(new HideKeyboardClickListener(this, context));
	}
	
	/**
	 * 设置选中和光标的文字
	 * @param content
	 * @param position
	 */
	private void setTextAndSelection(String content, int position) {
		// The text is replaced first and the cursor placed after it. The position must lie within
		// the new text, or setSelection throws.
		setText(content);
		setSelection(position);
	}
	
	/**
	 * 格式化
	 * @param text
	 * @return
	 */
	private String formatText(String text) {
		// Null or blank text is returned as it is, and the field is left untouched.
		if(text==null||"".equals(text.trim())){
			return text;
		}
		// 字符数量长度
		int len = text.length();
		boolean isAddIndex = false;
		// 光标偏移的组，在哪一组发生了变化
		int indexOffset = -1;
		// 光标位置
		int tagIndex = text.indexOf("^");
		// The marker takes a slot in text but is not content, so len drops by one. indexOffset
		// becomes the 1-based group holding the marker, which is tagIndex / 4 rounded up: a marker
		// at 5 gives group 2 and a marker at 4 gives group 1.
		if (tagIndex >= 0) {
			len = len - 1;
			indexOffset = tagIndex / 4;
			if (tagIndex % 4 != 0) {
				indexOffset = indexOffset + 1;
			}
		}
		// count is the number of groups written with a trailing space. When the length is an exact
		// multiple of four, the last group is left to the tail so no trailing space appears. For
		// example, 8 characters give count 1 and a 4-character tail.
		int yu = len % 4;
		int count = len / 4;
		if (yu == 0 && count > 0) {
			count = count - 1;
		}
		
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			// Example "1234^5678": len 8, indexOffset 1, count 1. Group 1 takes "1234^" plus a
			// space, and the tail starts one index later with "5678". The field then shows "1234
			// 5678" with the cursor at 4.
			if (i + 1 == indexOffset) {
				isAddIndex = true;
				//光标标记占一个字符位置，本组多取一位
				sb.append(text.substring(i * 4, i * 4 + 5)).append(" ");
			} else if (isAddIndex) {
				sb.append(text.substring(i * 4 + 1, i * 4 + 5)).append(" ");
			} else {
				sb.append(text.substring(i * 4, i * 4 + 4)).append(" ");
			}
		}
		
		// 最后不足四位的加在末尾
		if (isAddIndex) {
			sb.append(text.subSequence(count * 4 + 1, text.length()));
		} else {
			sb.append(text.subSequence(count * 4, text.length()));
		}
		String formattedText = sb.toString();
		// Example "12345^": indexOffset 2 and count 1, so the output is "1234 " plus the tail
		// "5^". The marker sits at 6, which gives "1234 5" with the cursor at 6. Without a marker,
		// the cursor goes to the end.
		int index = formattedText.indexOf("^");
		if (index >= 0) {
			formattedText = formattedText.replace("^", "");
			setTextAndSelection(formattedText, index);
		} else {
			setTextAndSelection(formattedText, formattedText.length());
		}
		
		return formattedText;
	}

	/**
	 * 光标行的向前删除一个字符
	 */
	public final void deleteChar() {
		// An empty or blank field is cleared, and the cursor is set to 0.
		String textContent = getText().toString();
		if (textContent == null || "".equals(textContent.trim())) {  //防空、防""
			setTextAndSelection("", "".length());
			return;
		}

		int selectionStart = getSelectionStart();  //选中部分的开始位置
		int selectionEnd = getSelectionEnd();  //选中部分的结束位置
		if (selectionEnd != selectionStart) {  //选中部分不等，整个选中部分删除
			String text = new StringBuilder()
					.append(textContent.substring(0, selectionStart)).append("^")  //获取前面部分文字，并设置光标（＾）
					.append(textContent.substring(selectionEnd)).toString()  //光标后面部分文字接上
					.replace(" ", ""); //将原有的所有 空格 清空，方便设置，前面的设置保持
			formatText(text);
		} else if (selectionStart > 0) {  //选中部分相等
			// Stepping the start back one makes the splice drop the character just before the
			// cursor. With the cursor at 0 and no selection, nothing changes.
			selectionStart--;
			String text = new StringBuilder()
					.append(textContent.substring(0, selectionStart)).append("^")  //获取前面部分文字，并设置光标（＾）
					.append(textContent.substring(selectionEnd)).toString()  //光标后面部分文字接上
					.replace(" ", ""); //将原有的所有 空格 清空，方便设置，前面的设置保持
			formatText(text);
		}
	}

	/**
	 * 设置最大长度限制
	 * @param maxLength
	 */
	public final void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	/**
	 * 在光标处插入数字
	 * @param number
	 */
	public final void insertText(String number) {
		// Null, empty or over-long input is ignored before the field is read.
		if (number == null || "".equals(number) || number.length() > maxLength) {  //防空
			return;
		}

		String textContent = getText().toString();  //获取文字
		// On an empty field the input is formatted without a marker, so the cursor goes to the
		// end. The first guard has already capped its length at maxLength.
		if (textContent == null || "".equals(textContent)) {  //防空，为空插入
			String formattedText = formatText(String.valueOf(number));

			return;
		}

		int selectionStart = getSelectionStart();  //获取当前选中部分开始位置
		int selectionEnd = getSelectionEnd();  //获取当前选中部分结束位置
		//若去掉选中部分后的内容加上所填文字超过限定长度
		String selectedText = textContent.substring(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd));
		// Only non-space characters count: the current ones, minus those selected, plus the new
		// ones. Example with maxLength 30 and 28 digits shown: inserting "123" with nothing
		// selected gives 31 and is refused. Selecting two digits first gives 29 and is accepted.
		if (textContent.replace(" ", "").length() - selectedText.replace(" ", "").length() + number.length() > maxLength) {
			return;
		}

		// The marker goes after the inserted text, so the cursor lands just past it, and any
		// selection is replaced.
		String text = new StringBuilder().append(textContent.substring(0, selectionStart)).append(number)  //前段，之前设置的内容，如果没选中的话   || 其他话，就是被选中后替代了。。
				.append("^").append(textContent.substring(selectionEnd)).toString()  //后段，之前设置的内容
				.replace(" ", "");  //文字中的 空格 去掉
		formatText(text);
	}

	/**
	 * 处理键盘粘贴事件
	 */
	@Override
	public boolean onTextContextMenuItem(int id) {
		boolean consumed = false;
		// Only paste is handled here. Every other menu action goes to EditText.
		switch (id) {
			case android.R.id.paste:
				try {
					CharSequence text = null;
					// On API 11 and later, the first item of the primary clip is coerced to text.
					// Below that, the older text clipboard is read.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {//如果大于2.3
						android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getContext()
							.getSystemService(Context.CLIPBOARD_SERVICE);
						if (clipboard.hasPrimaryClip()) {
							android.content.ClipData clip = clipboard.getPrimaryClip();
							android.content.ClipData.Item item = clip.getItemAt(0);

							// Gets the clipboard as text.
							if (item != null) {
								text = item.coerceToText(getContext());
							}
						}
					} else {
						android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getContext()
							.getSystemService(Context.CLIPBOARD_SERVICE);
						text = clipboard.getText();
					}
					if (text != null) {
						//粘贴过滤
						String content = text.toString().replaceAll("[^\\d\\-]", "");
						insertText(content);
					}
				} catch (Exception e) {
					AppLog.logException("AccountEditText", e.toString() + " AccountEditText paste error!", e);
				}
				// Paste is reported as handled even when reading the clipboard fails, so
				// EditText's own paste never runs.
				consumed = true;
				break;
			default:
				consumed = super.onTextContextMenuItem(id);
				break;
		}

		return consumed;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Normal touch handling runs first, so the cursor can still be moved by touch. The system
		// keyboard is then hidden for this window.
		boolean result = super.onTouchEvent(event);

		//隐藏系统软键盘
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);

		return result;
	}

}
