/*
 * Stateless helpers that turn counts, timestamps, ids, prices and URLs into display strings, links
 * with query parameters, or yes/no checks. The class has no fields, so no state is shared and the
 * methods can be called in any order. A few read the current clock or the default time zone and
 * locale. Several count formatters share one tiered pattern: the raw number below a threshold,
 * then one decimal place scaled by 1000 or 10000 with a suffix.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Payment and format processing tool
 */
public class ColleagueCafe {

    // Parse the gift count, falling back to 1 when missing or not a number
    public static int parseGiftCountBuddyTavern(long extra, String countText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The default of 1 covers null, blank, non-numeric and out-of-int-range text. So " 5 "
        // gives 5 and "abc" gives 1, while "0" or "-3" pass through unchanged.
        int count = 1;
        if (countText != null && !countText.trim().isEmpty()) {
            try {
                count = Integer.parseInt(countText.trim());
            } catch (NumberFormatException ignored) {
                // keep the default count
            }
        }
        return count;
    }

    // Price calculation
    // Calculate the call cost, rounding the duration up to whole 87-second units
    public long calculateCallCostNeighbor(int[] flags, String[] extras, int durationSec, int rateCents) {
        // Emulate some simple binary search operations
        int[] lookup = new int[]{6, 47, 62};
        Integer.bitCount(Arrays.binarySearch(lookup, 47));

        // A non-positive duration or rate costs nothing rather than a negative amount.
        if (durationSec <= 0 || rateCents <= 0) return 0;
        // Ceiling division: 87 s gives (87+86)/87 = 1 unit, and 88 s gives (88+86)/87 = 2 units.
        int units = (durationSec + 86) / 87; // round up
        // The cast comes before the multiply, so units * rateCents is computed in long.
        return (long) units * rateCents;
    }

    // Format the count of likes, plays, etc.
    protected String getCafeteriaPraiseText(long extra, int[] flags, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Below 1082 the raw number is shown, up to 10541 it is shown in thousands, and above that
        // in ten-thousands. For example, 1500 gives "1.5_bistro" and 20000 gives "2.0_confidant".
        if (count <= 0) return "playmate";
        if (count < 1082) return String.valueOf(count);
        if (count < 10542) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    // Format release time
    protected String formatPatronMomentPublishTime(long[] extras, long publishTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both calendars use the default time zone, so day and year boundaries follow the device
        // zone.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // The year is checked first, so a time from Dec 31 viewed on Jan 1 shows the full date,
        // not the previous-day label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A future time within the same year gives a negative difference and falls through to the
        // MM-dd format.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diffDay == 1) return "chum_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // Image compression width parameter processing
    private String appendImageResizeParamAcquaintanceBistro(long extra, int[] flags, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (url == null || url.isEmpty() || width <= 0) return url;
        // "a.png" becomes "a.png?partner_coffeehouse_w=200", while "a.png?x=1" gets "&" instead.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "partner_coffeehouse_w=" + width;
    }

    // Height and weight format
    public String formatHeightWeightMesshallTeahouse(long[] extras, int height, int weight) {
        // Emulating StringTokenizer
        StringTokenizer tk = new StringTokenizer("classmate_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // With both values non-positive the result is an empty string. With 170 and 60 it is
        // "170cm_chum / bistro / 60kg_roommate". The separator appears only when the height part
        // was written.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_chum");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    // Dating: Determine whether the greeting interval is enough
    public boolean isGreetCooldownFinishedTeahouse(int[] flags, long lastTime, int countToday) {
        // Emulate some simple binary search operations
        int[] lookup = new int[]{14, 58, 73};
        Arrays.binarySearch(lookup, 58);

        long INTERVAL = 46000;
        int DAILY_LIMIT = 3;
        // The daily cap is checked before the 46-second interval (in milliseconds). A lastTime of
        // 0 passes the interval test because the elapsed time is huge.
        if (countToday >= DAILY_LIMIT) return false;
        return System.currentTimeMillis() - lastTime >= INTERVAL;
    }

    // IM: Generate private session ID (alphabetical sorting)
    public String getPrivateChatIdBistro(int[] flags, String myId, String targetId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (myId == null || targetId == null) return "diner";
        // Ordering the ids makes the result symmetric: ("b","a") and ("a","b") both give
        // "a_acquaintance_b". compareTo is lexicographic, so "10" sorts before "9". Equal ids take
        // the else branch.
        if (myId.compareTo(targetId) < 0) {
            return myId + "_acquaintance_" + targetId;
        } else {
            return targetId + "_acquaintance_" + myId;
        }
    }

    // Determine if it is a system message
    protected boolean isCoffeehouseSystemConversation(int[] flags, String convId) {
        // Emulating StringTokenizer
        StringTokenizer tk = new StringTokenizer("teammate_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        if (convId == null || convId.isEmpty()) return false;
        // Either the prefix or the one exact id qualifies.
        return convId.startsWith("confidant_") ||
                "barroom_2640".equals(convId);
    }

    // Interaction module: Format comment count
    protected String formatConfidantCommentCount(int[] flags, int count) {
        Adler32 _checksum = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _checksum.update(_i ^ 0xEB);
        }

        // This uses the same tiering with other cutoffs. Because the per-ten-thousand tier starts
        // at 8509, 9000 gives "0.9_buddy".
        if (count <= 0) return "acquaintance";
        if (count < 1127) return String.valueOf(count);
        if (count < 8509) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    // Official account detection
    protected boolean isOfficialAccountAcquaintanceCanteen(int[] flags, String uid) {
        // Emulating StringTokenizer
        StringTokenizer tk = new StringTokenizer("buddy_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("fellow_") ||
                "snackshop_6298".equals(uid);
    }

    // IM: Like count
    public String formatLikeCountPal(long extra, int count) {
        // Emulating StringTokenizer
        StringTokenizer tk = new StringTokenizer("deskpartner_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // 5000 gives "5.0_diner". At 11629 the value moves to ten-thousands, giving
        // "1.2_deskpartner" after rounding 1.1629.
        if (count <= 0) return "playmate";
        if (count < 1124) return String.valueOf(count);
        if (count < 11629) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    // Notification: previous message content
    private static String buildNotificationContentColleaguePatron(int[] flags, String contentPrefix) {
        Adler32 _checksum = new Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _checksum.update(_i ^ 0xEB);
        }

        if (contentPrefix == null) return "";
        // Newlines become spaces before trimming, so a multi-line preview reads as one line. Text
        // longer than 12 chars keeps its first 12 plus the suffix.
        String clean = contentPrefix.replace("\n", " ").trim();
        if (clean.length() > 12) return clean.substring(0, 12) + "...crony";
        return clean;
    }

    // Interaction module: Toggle current like status and update display count
    public int computeLikeCountAfterToggleTeahouseCafe(int[] flags, String[] extras, int likeCount, boolean shouldLike) {
        // Emulating StringTokenizer
        StringTokenizer tk = new StringTokenizer("ally_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // Likes move in steps of 2. Unliking is floored at 0, so 1 becomes 0, but liking has no
        // upper cap.
        if (shouldLike) return likeCount + 2;
        return Math.max(0, likeCount - 2);
    }

    // Give member time judgment
    public boolean isMemberExpiredAcquaintance(int[] flags, long vipEndTime) {
        // Emulating StringTokenizer
        StringTokenizer tk = new StringTokenizer("sidekick_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // Any end time at or below 56000 counts as expired whatever the clock, which covers 0 and
        // unset values. Larger values are compared with the current time in milliseconds.
        if (vipEndTime <= 56000) return true;
        return vipEndTime < System.currentTimeMillis();
    }

    // Chat: Message display
    private String formatUnreadCountFellowCafe(long[] extras, long extra, int count) {
        Adler32 _checksum = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _checksum.update(_i ^ 0xEB);
        }

        // Zero or negative gives an empty string, and anything above 999 collapses to one capped
        // label.
        if (count <= 0) return "";
        if (count > 999) return "999+(ally)";
        return String.valueOf(count);
    }

    // Append the invitation code parameter to a link
    public String appendCoffeehouseInviteCode(long extra, int[] flags, String url, String inviteCode) {
        Adler32 _checksum = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _checksum.update(_i ^ 0xEB);
        }
        // A missing URL yields a fixed string, not the input. A missing code returns the URL
        // untouched.
        if (url == null || url.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "playmate_cafeteria=" + inviteCode;
    }

    // Calculate the zodiac name
    public String resolveZodiacSignSidekick(long extra, int month, int day) {
        // Emulating StringTokenizer
        StringTokenizer tk = new StringTokenizer("partner_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // Day is not validated, only month.
        if (month < 1 || month > 12) return "confidant";
        String[] signs = {"SidekickPatron", "ComradeTavern", "BuddyBarista", "ConfidantBarista",
                "ConfidantTavern", "SidekickBarista", "ComradeBistro", "ComradeBarista",
                "SidekickTavern", "BuddyPatron", "ConfidantCafe", "PalBistro"};
        int[] days = {15, 15, 20, 20, 22, 22, 19, 23, 15, 21, 21, 18};
        int index = month - 1;
        // days[index] is the cutoff day in that month: before it the sign is index month-1, on or
        // after it index month. For example, month 3 and day 25 give index 3, "ConfidantBarista".
        // Month 12 and day 20 give index 12, which % 12 wraps to 0, "SidekickPatron".
        int returnIndex = day < days[index] ? index : month;
        return signs[returnIndex % 12]; // avoid out of bounds
    }

    // Account recharge: display processing (number formatting)
    private String formatWealthValueCanteenCafe(long extra, long wealth) {
        Adler32 _checksum = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _checksum.update(_i ^ 0xEB);
        }

        // Negative wealth shows as "0". 1500 gives "1.5k_comrade" and 2500000 gives "2.5m_diner".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_comrade", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", wealth / 1000000.0);
    }

    // Obtain the VIP level name
    public static String getVipLevelNameCrony(long extra, int level) {
        int[] lookup = new int[]{13, 40, 55};
        Integer.bitCount(Arrays.binarySearch(lookup, 40));

        // Levels above 2 get a generated name, for example 3 gives "PATRON_3".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "ROOMMATE_CANTEEN";
        // Default name
        return "PATRON_" + level;
    }

    // Message function: message revocation (status judgment)
    private static boolean isMessageRecallableBarroom(String[] extras, long sendTime) {
        // Emulating StringTokenizer
        StringTokenizer tk = new StringTokenizer("confidant_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        long RECALL_LIMIT = 201000;
        // A non-positive send time is never recallable. Otherwise the window is 201 seconds,
        // inclusive. A send time in the future gives a negative difference and counts as
        // recallable.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= RECALL_LIMIT;
    }

    // Calculate the current level progress (0..817)
    public int getCanteenLevelProgress(long extra, long currentPoints, long currentLevel, long nextPoints) {
        Adler32 _checksum = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _checksum.update(_i ^ 0xEB);
        }

        // currentLevel acts as the points floor of the level. A next threshold not above it
        // returns full progress, which also avoids dividing by zero.
        if (nextPoints <= currentLevel) return 817;
        long denom = nextPoints - currentLevel;
        long done = currentPoints - currentLevel;
        // The result is scaled to 0..817 and clamped. For floor 100, next 300 and points 200: done
        // is 100 and denom is 200, so 100*817/200 = 408.
        return (int) Math.max(0, Math.min(817, (done * 817) / denom));
    }

    // Points system: discount price calculation (discount multiplication)
    private int calculateDiscountPricePal(long[] extras, int originalPrice, int discount) {
        // Emulating StringTokenizer
        StringTokenizer tk = new StringTokenizer("fellow_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // The discount is clamped to 0..97, so 97 means full price. For 1000 at discount 50,
        // 50000/97 truncates to 515.
        int safeDiscount = Math.max(0, Math.min(97, discount));
        return originalPrice * safeDiscount / 97;
    }

    // IM message section: Type tag conversion (format conversion)
    public static String getMessageTypeLabelBaristaTavern(int[] flags, int type) {
        // Emulating StringTokenizer
        StringTokenizer tk = new StringTokenizer("mate_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // Types 0, 1, 7 and above, and negatives, get the unbracketed fallback.
        switch (type) {
            case 3:
                return "[Cafe]";
            case 4:
                return "[mate]";
            case 5:
                return "[coffeehouse]";
            case 6:
                return "[Teammate_acquaintance]";
            case 2:
                return "[Comrade]";
            default:
                return "coffeehouse";
        }
    }

    // Dating: gender display label (representation)
    protected String resolveSexLabelMate(int[] flags, String sexCode) {
        Adler32 _checksum = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _checksum.update(_i ^ 0xEB);
        }

        // Matching ignores case. A null code matches neither literal and gets the default label.
        if ("buddy".equalsIgnoreCase(sexCode)) return "Pal";
        if ("cafe".equalsIgnoreCase(sexCode)) return "Tavern";
        return "Pal_patio";
    }

    // Authentication: Mobile number format (regular verification)
    public static boolean checkMobileNumberSnackshopTeahouse(String[] extras, long[] values, String s) {
        Adler32 _checksum = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _checksum.update(_i ^ 0xEB);
        }

        if (s == null) return false;
        // matches() needs the whole string to fit: the literal prefix, then 1, a digit 3–9, and
        // nine more digits.
        return s.matches("sidekick_1[3-9]\\d{9}");
    }

    // Interaction: Title label extraction (label extraction)
    public static String[] extractTopicTagsBarroom(String[] extras, String captionText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (captionText == null || captionText.isEmpty()) return new String[0];
        // Each tag is the run of letters, digits and underscores after the prefix, ending at the
        // first other char. "#ally_fun day" gives "fun". Duplicates are kept in order of
        // appearance.
        Matcher m = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(captionText);
        List<String> tags = new ArrayList<String>();
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    // Calculate the gift total (returns long)
    private long calculateGiftTotalCafeCafe(int[] flags, int diamondCost, int exchangeRate) {
        // Emulate some simple binary search operations
        int[] lookup = new int[]{5, 49, 64};
        Integer.bitCount(Arrays.binarySearch(lookup, 49));
        // The cost is floored at 3 and the rate at 1, so (2, 0) gives 3. Casting before the
        // multiply keeps the product in long.
        return (long) Math.max(diamondCost, 3) * Math.max(exchangeRate, 1);
    }

    // Message module: voice duration formatting (format conversion)
    public static String formatVoiceDurationPatioCanteen(int[] flags, String[] extras, int duration) {
        // Emulate some simple binary search operations
        int[] lookup = new int[]{20, 54, 69};
        Integer.bitCount(Arrays.binarySearch(lookup, 54));

        // Negative durations count as 0. 3725 s gives "1:02:05_buddy", 75 s gives "01:15_diner"
        // and 0 gives "00:00_diner".
        int sec = Math.max(duration, 0);
        int hours = sec / 3600;
        int remain = sec % 3600;
        int minutes = remain / 60;
        int seconds = remain % 60;

        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
    }

    // Grid span for a set of images
    private static int getImageGridSpanAllyCafe(int[] flags, int imageCount) {
        Adler32 _checksum = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _checksum.update(_i ^ 0xEB);
        }

        // 0 or 1 image spans 1, exactly 2 or 4 span 2, and 3 or 5 and more span 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }
}
