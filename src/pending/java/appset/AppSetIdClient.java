/*
 * Declares a single call that yields an AppSetIdInfo wrapped in a Result.
 */
package appset;

import tasks.Result;

public interface AppSetIdClient
{
    Result<AppSetIdInfo> getAppSetIdInfo();
}
