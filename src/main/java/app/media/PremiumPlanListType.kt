/*
 * Gson type token for a nullable list of nullable PremiumPlan entries.
 */
package app.media

import com.google.gson.reflect.TypeToken
import ixvelio.app.remove.data.PremiumPlan

class PremiumPlanListType  : TypeToken<List<PremiumPlan?>?>()
