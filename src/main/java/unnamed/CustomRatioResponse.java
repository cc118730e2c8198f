package unnamed;

import com.core.pojo.CustomRatioList;

/**
 * The preset sizes of the asset custom_ratio.json: {"customRatio":[{"width":..,"height":..}]}.
 */
public class CustomRatioResponse extends CustomRatioList {
}
