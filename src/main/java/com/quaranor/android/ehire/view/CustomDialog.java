/*
 * Builds a dialog with a title, a message and up to two buttons, using the custom_dialog layout
 * and the custom_dialog_style theme. Builder collects texts and listeners through chained setters.
 * createDialog then inflates the layout, fills it in and wires both buttons through setButton.
 * Each call to createDialog makes a new dialog from the values set up to that point, so one
 * Builder can produce several dialogs.
 */
package com.quaranor.android.ehire.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quaranor.android.ehire.R;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Nothing is checked before createDialog, so an unset title or message leaves its TextView
	 * empty.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Each button calls its listener with the dialog and its DialogInterface.BUTTON_* value,
		 * then dismisses it. With no negative button set, cancel_btn is hidden.
		 */
		public CustomDialog createDialog() {
			final CustomDialog dialog = new CustomDialog(context,
					R.style.custom_dialog_style);
			View layout = LayoutInflater.from(context).inflate(
					R.layout.custom_dialog, null);
			((TextView) layout.findViewById(R.id.title)).setText(title);
			((TextView) layout.findViewById(R.id.message)).setText(message);
			// confirm_btn is given BUTTON_POSITIVE and cancel_btn BUTTON_NEGATIVE, so one listener
			// shared by both buttons can tell them apart by the which value.
			setButton(dialog, layout.findViewById(R.id.confirm_btn),
					positiveButtonText, positiveButtonClickListener,
					DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, layout.findViewById(R.id.cancel_btn),
					negativeButtonText, negativeButtonClickListener,
					DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * The parameters are final so that the click listener created below can capture them.
		 */
		private void setButton(final CustomDialog dialog, Button button,
				String text, final DialogInterface.OnClickListener listener,
				final int which) {
			// A null text hides the button even when a listener was set; an empty string still
			// shows it.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is optional, and dismiss runs after it either way, so a
					// listener cannot keep the dialog open.
					if (listener != null) {
						listener.onClick(dialog, which);
					}
					dialog.dismiss();
				}
			});
		}
	}
}
