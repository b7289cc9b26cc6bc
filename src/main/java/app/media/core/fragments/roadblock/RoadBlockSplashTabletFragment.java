package app.media.core.fragments.roadblock;

/**
 * The roadblock's splash on tablets: the same as on phones.
 */
public class RoadBlockSplashTabletFragment extends RoadBlockSplashPhoneFragment {
}
