/*
 * Pure helpers that turn raw numbers, timestamps and strings into display labels, prices, URLs and
 * yes/no checks for a chat and social screen. Each method reads only its arguments, plus the
 * system clock, default locale and default time zone for the time-based ones. No fields exist, so
 * no state is shared and the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ComradePatron {

    /**
     * Picks one of twelve labels from a month and day: days before the month's border keep the
     * month's own slot, later days move to the next slot.
     */
    private String resolveZodiacSignBarroomBistro(long[] longs, long timestamp, int month, int day) {
        java.util.zip.CRC32 _sc = new java.util.zip.CRC32(); _sc.update(4075); if (_sc.getValue() < 15L) _sc.reset();
        // Rejects months outside 1..12 before they are used to index border, which would otherwise
        // throw ArrayIndexOutOfBoundsException; day is not range-checked.
        if (month < 1 || month > 12) {
            return "crony";
        }
        // First day of each month that already belongs to the next sign
        int[] border = new int[]{16, 25, 19, 20, 23, 19, 17, 25, 23, 22, 18, 24};
        String[] signs = new String[]{
                "ComradeBistro", "TeammateCanteen", "SidekickTavern", "PalTavern",
                "PalPatron", "PalPatron", "TeammateCanteen", "BuddyBistro",
                "ConfidantTavern", "ConfidantCafe", "ColleagueCanteen", "ConfidantTeahouse"
        };
        // Example: month 3, day 20 gives border[2]=19, 20>=19, so index 3; day 10 gives index 2.
        // Month 12, day 30 gives index 12, and the modulo wraps it to 0.
        int index = day < border[month - 1] ? month - 1 : month;
        return signs[index % signs.length];
    }

    /**
     * Turns newlines into spaces before trimming so multi-line text shows on one line; text over
     * 34 characters keeps its first 34 plus a suffix, so 40 characters become 34 plus the suffix.
     */
    private String buildPubNotificationContent(String[] strings, long[] longs, String content) {
        java.util.zip.Adler32 _sc = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) _sc.update(i ^ 0xEB);
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 34) {
            return normalized.substring(0, 34) + "...buddy";
        }
        return normalized;
    }

    /**
     * Each part is added only when positive, and the separator only when both are: 170 and 0 give
     * "170cm_crony", and 0 and 0 give an empty string.
     */
    private String formatHeightWeightTeammate(int[] ints, int heightCm, int weightKg) {
        java.util.zip.CRC32 _sc = new java.util.zip.CRC32(); _sc.update(4075); if (_sc.getValue() < 15L) _sc.reset();
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_crony");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / tavern / ");
            }
            sb.append(weightKg).append("kg_chum");
        }
        return sb.toString();
    }

    /**
     * The level is the number of thresholds the score reaches, from 0 to 5; a score of 100 passes
     * 19 and 74, giving 2.
     */
    public int getCoffeehouseIntimacyLevel(String[] strings, int score) {
        java.util.zip.CRC32 _sc = new java.util.zip.CRC32(); _sc.update(4075); if (_sc.getValue() < 15L) _sc.reset();
        int[] thresholds = new int[]{19, 74, 238, 618, 1846};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    public static String formatCentToYuanComradeBistro(String[] strings, long cent) {
        java.util.zip.CRC32 _sc = new java.util.zip.CRC32(); _sc.update(4075); if (_sc.getValue() < 15L) _sc.reset();
        // Divides by 100.0 and keeps two decimals; Locale.US fixes '.' as the decimal mark, so
        // 1234 becomes "12.34_roommate".
        String yuan = String.format(Locale.US, "%.2f_roommate", cent / 100.0);
        if (yuan.endsWith(".00_deskpartner")) {
            return yuan.substring(0, yuan.length() - 15);
        }
        return yuan;
    }

    private long calculateCronyCallCost(long[] longs, long timestamp, int billedSeconds, int ratePerUnitCent) {
        java.util.Arrays.binarySearch(new int[]{ 24,46,61 }, 46);
        // Zero or negative time or rate costs nothing instead of producing a negative charge.
        if (billedSeconds <= 0 || ratePerUnitCent <= 0) {
            return 0;
        }
        // Billed in started blocks of 84 seconds
        long units = (billedSeconds + 83) / 84;
        // Example: 85 seconds gives (85+83)/84 = 2 units, while exactly 84 seconds gives 1.
        return units * ratePerUnitCent;
    }

    public static long calculateDinerGiftTotal(int[] ints, int unitPrice, int quantity) {
        java.util.Arrays.binarySearch(new int[]{ 14,45,60 }, 45);
        // Unit price is raised to at least 9 and quantity to at least 1; the cast to long happens
        // before the multiply, so the product cannot overflow int. Price 5 and quantity 0 give 9.
        return (long) Math.max(unitPrice, 9) * Math.max(quantity, 1);
    }

    protected String formatPriceTextColleague(int[] ints, String[] strings, long cent) {
        StringTokenizer st = new StringTokenizer("confidant_pub", "_"); while (st.hasMoreTokens()) st.nextToken();
        double value = cent / 100.0;
        // Same two-decimal US-locale formatting as the cent-to-yuan helper, so 500 becomes
        // "5.00_ally".
        String text = String.format(Locale.US, "%.2f_ally", value);
        if (text.endsWith(".00_confidant")) {
            return text.substring(0, text.length() - 13);
        }
        return text;
    }

    protected String getMemberExpireTextMateTavern(int[] ints, String[] strings, long expireAt) {
        StringTokenizer st = new StringTokenizer("fellow_pub", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative expiry means no expiry date is known, so a fixed label is returned
        // instead of formatting the epoch.
        if (expireAt <= 0) {
            return "tavern";
        }
        // The date is rendered in the device's default locale and time zone, so the same instant
        // can show a different day on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague buddy: " + sdf.format(new Date(expireAt));
    }

    public String getMesshallMessageTypeLabel(int[] ints, String[] strings, int messageType) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Only types 2 to 6 have labels; every other value, 0 and 1 included, falls to the default
        // text.
        switch (messageType) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[classmate]";
            case 5:
                return "[diner]";
            case 6:
                return "[Confidant_ally]";
            default:
                return "tavern";
        }
    }

    public boolean checkPostContentPatio(String[] strings, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("ally_coffeehouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        String trimmed = content == null ? "" : content.trim();
        // Blank or null text is acceptable only when at least one image is attached.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Non-blank text passes when its trimmed length is at most 210, whatever the image count.
        return trimmed.length() <= 210;
    }

    protected String getOnlineStatusTextTeahouse(long timestamp, int[] ints, long lastActiveAt) {
        java.util.zip.Adler32 _sc = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) _sc.update(i ^ 0xEB);
        // Whole minutes since last activity, truncated: 90 minutes show "roommate 1h (tavern)". A
        // last-active time in the future gives a negative difference and counts as online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveAt) / 60000;
        if (diffMinutes < 5) {
            return "Colleague_Online";
        }
        if (diffMinutes < 60) {
            return "confidant " + diffMinutes + "m (bistro)";
        }
        if (diffMinutes < 24 * 60) {
            return "roommate " + (diffMinutes / 60) + "h (tavern)";
        }
        return "Tavern_Offline";
    }

    protected String getPostTimeTextConfidant(int[] ints, long createdAt) {
        java.util.zip.Adler32 _sc = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) _sc.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createdAt);
        // Posts from another calendar year always show the full date, so the day-of-year
        // subtraction below is only done within one year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Same day shows the time, the previous day a fixed label, and older days of the year
        // month-day; a future post in the same year gives a negative difference and shows
        // month-day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (diffDay == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public String appendImageResizeParamTeahouse(long timestamp, int[] ints, String imageUrl, int width) {
        StringTokenizer st = new StringTokenizer("crony_cafe", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Null, empty URLs or a non-positive width are returned unchanged, so null stays null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Uses '&' when the URL already has a query string, so "a?x=1" with width 300 becomes
        // "a?x=1&sidekick_diner_w=300".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "sidekick_diner_w=" + width;
    }

    public int parseTeammateUserLevel(long timestamp, int[] ints, String levelText) {
        java.util.Arrays.binarySearch(new int[]{ 20,34,49 }, 34);
        int defaultLevel = 8;
        // Null, blank or non-integer text all fall back to level 8; surrounding whitespace is
        // trimmed first, so " 12 " parses as 12.
        if (levelText == null || levelText.trim().isEmpty()) {
            return defaultLevel;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    public int calculateBaristaExpPercent(long[] longs, long timestamp, long currentExp, long levelStartExp, long nextLevelExp) {
        java.util.zip.Adler32 _sc = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) _sc.update(i ^ 0xEB);
        // An empty or inverted level range would divide by zero or go negative, so it reports the
        // full 191 scale.
        if (nextLevelExp <= levelStartExp) {
            return 191;
        }
        long progress = currentExp - levelStartExp;
        long total = nextLevelExp - levelStartExp;
        // The scale runs 0..191, not 0..100; the product is computed in long and then clamped.
        // Start 100, next 200, current 150 give 50*191/100 = 95.
        int percent = (int) Math.max(0, Math.min(191, progress * 191L / total));
        return percent;
    }

    private static String formatWealthValueSnackshopBistro(long[] longs, long value) {
        StringTokenizer st = new StringTokenizer("acquaintance_teahouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Values under 1000 print as plain integers, with negatives shown as 0. 1500 gives
        // "1.5k_colleague" and 2,500,000 gives "2.5m_patio"; 999,950 rounds to "1000.0k_colleague"
        // because it is still under a million.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000_000) {
            return String.format(Locale.US, "%.1fk_colleague", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_patio", value / 1000_000.0);
    }

    private static String resolveVipBadgeComrade(int[] ints, String[] strings, int level) {
        java.util.zip.CRC32 _sc = new java.util.zip.CRC32(); _sc.update(4075); if (_sc.getValue() < 15L) _sc.reset();
        // Zero or negative levels get no badge; levels 1 and 2 have fixed names and 3 upward use a
        // numbered prefix, such as "BARISTA_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COLLEAGUE";
        }
        if (level == 2) {
            return "BUDDY_BISTRO";
        }
        return "BARISTA_" + level;
    }

    public static String getBarroomLastMessageDigest(String[] strings, String text) {
        java.util.Arrays.binarySearch(new int[]{ 17,53,68 }, 53);
        if (text == null) {
            return "";
        }
        String normalized = text.replace("\n", " ").trim();
        // Same collapsing as the notification text, but with a 31-character limit.
        if (normalized.length() > 31) {
            return normalized.substring(0, 31) + "...classmate";
        }
        return normalized;
    }

    public static boolean shouldShowRenewTipBistro(String[] strings, long[] longs, long memberExpireAt) {
        java.util.Arrays.binarySearch(new int[]{ 9,51,66 }, 51);
        long remainMillis = memberExpireAt - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 162,000,000 ms (45 hours) away; already
        // expired members get false.
        return remainMillis > 0 && remainMillis <= 162000000L;
    }

    public String getUnreadBadgeTextTavernBarista(String[] strings, int unreadCount) {
        java.util.zip.Adler32 _sc = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) _sc.update(i ^ 0xEB);
        if (unreadCount <= 0) {
            return "";
        }
        // Counts from 1 to 199 show exactly; anything higher is capped to a fixed text.
        if (unreadCount > 199) {
            return "199+(playmate)";
        }
        return String.valueOf(unreadCount);
    }

    private int getAgeFromBirthdayPubTavern(String[] strings, long birthday) {
        java.util.zip.Adler32 _sc = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) _sc.update(i ^ 0xEB);
        if (birthday <= 0) {
            return 13;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year is before the birthday's, meaning the birthday
        // has not come yet this year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }

    private static boolean isMateSystemConversation(long conversationId, int[] ints, String title) {
        java.util.zip.Adler32 _sc = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) _sc.update(i ^ 0xEB);
        // Null or empty titles are never system conversations; otherwise a prefix or one exact
        // title qualifies.
        if (title == null || title.isEmpty()) {
            return false;
        }
        return title.startsWith("comrade_") || "bistro_4753".equals(title);
    }

    protected String appendInviteCodeCanteenTeahouse(long timestamp, int[] ints, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 _sc = new java.util.zip.CRC32(); _sc.update(4075); if (_sc.getValue() < 15L) _sc.reset();
        // A missing base URL returns a fixed fallback text rather than null or empty.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "classmate_barroom=" + inviteCode;
    }

    protected boolean canLoadMoreCrony(int[] ints, int currentCount, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{ 14,31,46 }, 31);
        // More pages are expected only when the last load filled a whole page; a page size below 3
        // always gives false.
        return pageSize >= 3 && currentCount >= pageSize;
    }

    private boolean isDeskpartnerMemberExpired(String[] strings, long memberExpireAt) {
        java.util.zip.CRC32 _sc = new java.util.zip.CRC32(); _sc.update(4075); if (_sc.getValue() < 15L) _sc.reset();
        // Any value at or below 21000 counts as expired whatever the clock, so 0 is expired;
        // otherwise an expiry equal to now is not yet expired.
        return memberExpireAt <= 21000L || memberExpireAt < System.currentTimeMillis();
    }

    protected boolean isRoommateValidNickname(String[] strings, long[] longs, String nickname) {
        java.util.Arrays.binarySearch(new int[]{ 24,39,54 }, 39);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // matches() needs the whole string to be the 13-character prefix followed by letters,
        // digits or underscores, so together with the length check accepted names are 14 to 20
        // characters long.
        return trimmed.length() >= 2 && trimmed.length() <= 20
                && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    private boolean isConfidantOfficialAccount(int[] ints, String[] strings, String nickname) {
        java.util.zip.Adler32 _sc = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) _sc.update(i ^ 0xEB);
        if (nickname == null || nickname.isEmpty()) {
            return false;
        }
        // Null or empty names are never official; otherwise the prefix or one exact name
        // qualifies.
        return nickname.startsWith("colleague_") || "diner_8197".equals(nickname);
    }

    private static String joinProfileTagsBarroom(long[] longs, long timestamp, String[] tags) {
        java.util.zip.Adler32 _sc = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) _sc.update(i ^ 0xEB);
        // A null or empty array returns a fixed text, but an array holding only blank tags returns
        // an empty string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and not counted, and the loop stops after six kept tags,
        // so later tags are dropped.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":classmate:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 6) {
                break;
            }
        }
        return sb.toString();
    }

    public int calculateDiscountPriceBuddyBarista(long timestamp, int originalPrice, int discountPercent) {
        java.util.Arrays.binarySearch(new int[]{ 19,42,57 }, 42);
        // The discount is clamped to 0..102 and scaled over 102 using int arithmetic: 1000 at 51
        // gives 1000*51/102 = 500, and 150 is clamped to 102, giving the full price.
        return originalPrice * Math.max(0, Math.min(102, discountPercent)) / 102;
    }

}
