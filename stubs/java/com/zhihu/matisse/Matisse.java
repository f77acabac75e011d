// Stand-in for the Matisse media picker (not served, app's fork): starts MatisseActivity and reads its result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    static final String EXTRA_TYPES = "matisse_types";
    static final String EXTRA_MAX = "matisse_max";
    static final String EXTRA_SELECTED = "matisse_selected";
    static final String EXTRA_RESULT = "matisse_result";
    private final Activity activity;
    private Set<MimeType> types = MimeType.ofAll();
    private int maxSelectable = 1;
    private ArrayList<ResultItem> selected = new ArrayList<>();

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** All types by default. */
    public Matisse choose(Set<MimeType> types) {
        this.types = types;
        return this;
    }

    /** 1 by default. */
    public Matisse maxSelectable(int count) {
        maxSelectable = count;
        return this;
    }

    /** Items shown as already picked; they come back unless the user unticks them. */
    public Matisse selected(List<ResultItem> items) {
        selected = new ArrayList<>(items);
        return this;
    }

    public void forResult(int requestCode) {
        String[] names = new String[types.size()];
        int i = 0;
        for (MimeType type : types) {
            names[i++] = type.mMimeTypeName;
        }
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class).putExtra(EXTRA_TYPES, names)
                .putExtra(EXTRA_MAX, maxSelectable).putParcelableArrayListExtra(EXTRA_SELECTED, selected), requestCode);
    }

    /** The picked items in the result (or in extras copied from it); null when there are none. */
    public static List<ResultItem> obtainResult(Intent data) {
        return data == null ? null : data.<ResultItem>getParcelableArrayListExtra(EXTRA_RESULT);
    }
}
