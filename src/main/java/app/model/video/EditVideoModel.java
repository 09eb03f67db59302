/*
 * Holds a name with a used flag and compares by both. getTitle, getSelected and setSelected read
 * and write the same two fields under the editor's names.
 */
package app.model.video;

import kotlin.jvm.internal.Intrinsics;

public final class EditVideoModel {

    public String name;
    public boolean isUsed;

    public EditVideoModel(String name, boolean isUsed) {
        // A null name reaches checkNotNullParameter, which throws, so no instance is built with a
        // null name.
        if (name != null) {
            this.name = name;
            this.isUsed = isUsed;
            return;
        }
        Intrinsics.checkNotNullParameter(null, "name");
        throw null;
    }

    /**
     * The editor's names for the option's label and its check mark.
     */
    public String getTitle() {
        return name;
    }

    public boolean getSelected() {
        return isUsed;
    }

    /**
     * isUsed is part of equals and hashCode, so toggling an instance held in a hash set or used as
     * a map key changes its hash.
     */
    public void setSelected(boolean selected) {
        isUsed = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof EditVideoModel) {
                EditVideoModel editVideoModel = (EditVideoModel) o;
                if (Intrinsics.areEqual((Object) this.name, (Object) editVideoModel.name) && this.isUsed == editVideoModel.isUsed) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        // Example: name "a" (hash 97) with isUsed true gives 97*31 + 1 = 3008.
        int hashCode = (name != null ? name.hashCode() : 0) * 31;
        boolean used = this.isUsed;
        if (used) {
            used = true;
        }
        return hashCode + (used ? 1 : 0);
    }

    @Override
    public String toString() {
        return "EditVideoModel(name=" + this.name + ", isUsed=" + this.isUsed + ")";
    }
}
