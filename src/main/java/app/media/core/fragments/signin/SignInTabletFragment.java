package app.media.core.fragments.signin;

/**
 * The TV providers to sign in with, on tablets: the same list as on phones.
 */
public class SignInTabletFragment extends SignInPhoneFragment {
}
