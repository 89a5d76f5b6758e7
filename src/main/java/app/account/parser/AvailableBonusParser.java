/*
 * Converts an array of bonus objects into AvailableBonusModel entries, skipping null entries and
 * returning an empty list for a null array. The "valid_until" and "added_date" strings are parsed
 * by ParseUtils.parseDate. "product_kb" is wrapped in a BasicDataModel whose unit is always
 * kilobyte.
 */
package app.account.parser;

import com.alsabex.api.model.account.AvailableBonusModel;
import com.alsabex.api.model.account.BasicDataModel;
import com.alsabex.api.model.account.UnitType;

import app.util2.ParseUtils;
import base.ResultParser;
import json.Preferences;
import json.PreferencesArray;

import java.util.ArrayList;
import java.util.Date;

public final class AvailableBonusParser extends ResultParser
{
    public static ArrayList<AvailableBonusModel> parseAvailableBonuses(PreferencesArray array)
    {
        ArrayList<AvailableBonusModel> bonuses = new ArrayList<>();
        AvailableBonusModel model;
        if (array!=null)
        {
            for(int i=0; i<array.length(); i++)
            {
                Preferences pref = array.getObjectAt(i);
                // The model is reset each pass so a null entry is not replaced by the previous
                // bonus.
                model= null;
                if (pref!=null)
                {

                    String id = pref.getString("id");
                    String productId = pref.getString("product_id");
                    String productName = pref.getString("product_name");
                    String validDate = pref.getString("valid_until");
                    Date validUntil = ParseUtils.parseDate(validDate);
                    String addedDate = pref.getString("added_date");
                    Date dateAdded = ParseUtils.parseDate(addedDate);
                    // A missing "product_kb" is read as 0, giving a zero-kilobyte data model.
                    int productSize = pref.getInt(0,"product_kb");
                    BasicDataModel dataModel = new BasicDataModel(productSize, UnitType.kilobyte);
                    model = new AvailableBonusModel(id,productId,productName,validUntil,dataModel,dateAdded);
                }
                if (model!=null)
                {
                    bonuses.add(model);
                }
            }
        }
        return bonuses;
    }
}
