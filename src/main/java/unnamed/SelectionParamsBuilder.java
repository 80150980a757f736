package unnamed;

import java.util.ArrayList;

// Track selection parameters: overrides and disabled track types. The parameters and their
// builder are one class; build() and buildUpon() hand out copies.
public final class SelectionParamsBuilder {
    public final ArrayList overrides;
    public int disabledTypes;

    public SelectionParamsBuilder(ArrayList overrides, int disabledTypes) {
        this.overrides = overrides;
        this.disabledTypes = disabledTypes;
    }

    public SelectionParamsBuilder buildUpon() {
        return new SelectionParamsBuilder(new ArrayList(overrides), disabledTypes);
    }

    public SelectionParamsBuilder build() {
        return buildUpon();
    }

    public SelectionParamsBuilder clearOverridesOfType(int type) {
        overrides.removeIf(o -> ((TrackOverride) o).group.type == type);
        return this;
    }

    public SelectionParamsBuilder setTrackTypeDisabled(int type, boolean disabled) {
        disabledTypes = disabled ? disabledTypes | 1 << type : disabledTypes & ~(1 << type);
        return this;
    }

    public SelectionParamsBuilder addOverride(TrackOverride override) {
        overrides.add(override);
        return this;
    }
}
