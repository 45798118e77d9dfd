/*
 * Holds the action type, object type, object URL, message and display fields for a share with
 * action code 6011.
 */
package unnamed;

public class FacebookOpenGraphShareParams extends FacebookBaseShareParams
{
    public String actionType;
    public String objectType;
    public String objectUrl;
    public String message;
    public String name;
    public String description;
    public String picture;

    @Override
    public int getAction()
    {
        return 6011;
    }
}
