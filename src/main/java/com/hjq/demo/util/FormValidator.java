/*
 * Builder that collects text fields and one main view, then watches every field so each edit
 * recomputes whether all fields hold text. Fields and the main view must be set before build,
 * which wires the watchers and applies the first state.
 */
package com.hjq.demo.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables a main view (the submit button) only while every registered text field is non-empty.
 */
public final class FormValidator implements TextWatcher {

    /**
     * Kept in registration order; a field added after build is never watched.
     */
    private final List<TextView> fields = new ArrayList<>();
    private View mainView;

    private FormValidator() {
    }

    /**
     * Starts a validator for fields of the given screen.
     */
    public static FormValidator with(Activity activity) {
        return new FormValidator();
    }

    public FormValidator field(TextView view) {
        fields.add(view);
        return this;
    }

    public FormValidator addView(TextView view) {
        return field(view);
    }

    public FormValidator button(View view) {
        mainView = view;
        return this;
    }

    public FormValidator setMainView(View view) {
        return button(view);
    }

    /**
     * Watches every field and sets the main view's enabled state now and on each change.
     */
    public void build() {
        // Adding the same field twice registers this watcher twice, so each edit recomputes twice
        // with the same result.
        for (TextView field : fields) {
            field.addTextChangedListener(this);
        }
        updateMainView();
    }

    private void updateMainView() {
        // With no fields the loop never runs and the main view ends up enabled; whitespace counts
        // as text.
        boolean filled = true;
        for (TextView field : fields) {
            if (field.getText().toString().isEmpty()) {
                filled = false;
                break;
            }
        }
        // The main view must be set through button or setMainView before build, because it is used
        // here.
        mainView.setEnabled(filled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateMainView();
    }
}
