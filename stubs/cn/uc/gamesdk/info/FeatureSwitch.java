package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK's switch of the SDK features a game uses. */
public class FeatureSwitch {
	public FeatureSwitch(boolean first, boolean second) {
	}
}
