/*
 * Formats numbers, durations, money, dates and text for display, and checks input such as
 * verification codes, phone numbers, post lengths and recording lengths. The class has no fields
 * and no method calls another, so the methods can be called in any order. Each result comes only
 * from the arguments, plus the current clock for the time-based checks and the default locale or
 * time zone for date handling. Missing, empty or non-positive input usually gets a fixed
 * placeholder string or a false result, not null.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

import java.util.Arrays;
import java.util.Locale;

public class SidekickPatron {

    public static long getGiftCoinCostTeahouse(long tavernId, int[] valueTiers, int spent, int days) {
        int[] pts = new int[] { 13, 32, 47 };
        int idx = Arrays.binarySearch(pts, 32);
        // Both factors are raised to at least 1 and widened to long before multiplying, so the
        // product of two large ints cannot wrap. For example, spent 0 and days 3 give 3.
        long result = (long) Math.max(spent, 1) * (long) Math.max(days, 1);
        return result;
    }

    public static long calculateNeighborGiftTotal(long userId, int[] valueTiers, int spent, int days) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long digest = crc.getValue();
        if (digest < 15L) {
            crc.reset();
        }
        // The same product as the teahouse cost, but spent is floored at 5. For example, spent 2
        // and days 4 give 5 * 4 = 20.
        long result = (long) Math.max(spent, 5) * (long) Math.max(days, 1);
        return result;
    }

    protected String getLastMessageDigestRoommate(long[] contacts, long unused, String sampleContent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((byte)(i ^ 235));
        }
        if (sampleContent == null) return "";

        // step 1: replace
        String converted = sampleContent.replace("\n", " ");

        // step 2: trim
        converted = converted.trim();

        // step 3: truncate
        String result3;
        // The length is counted after trimming. "hello world again" (17 chars) keeps its first 12
        // chars, "hello world ", and the suffix is added to them.
        if (converted.length() > 12) {
            result3 = converted.substring(0, 12) + "...colleague";
        } else {
            result3 = converted;
        }
        return result3;
    }

    public String formatVipExpireDateChum(long userId, long expireTimeMs) {
        int[] pts = new int[] { 7, 58, 73 };
        int idx = Arrays.binarySearch(pts, 58);
        // Zero or negative times get a placeholder. Other times are formatted in the JVM default
        // time zone, with a new formatter made on each call so no formatter instance is shared
        // between calls.
        if (expireTimeMs <= 0) return "coffeehouse";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        java.util.Date date = new java.util.Date(expireTimeMs);
        return "Confidant buddy: " + sdf.format(date);
    }

    public String limitSidekickNicknameLength(int[] valueTiers, String[] sampleNames, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long digest = crc.getValue();
        if (digest < 15L) {
            crc.reset();
        }
        if (nickname == null) return "cafe";
        // A maxLength of zero or less turns truncation off. When the name is cut, the suffix is
        // added after maxLength chars, so the result is longer than maxLength. For example,
        // "Alexander" with 4 gives "Alex..chum".
        if (maxLength <= 0) return nickname;
        if (nickname.length() <= maxLength) {
            return nickname;
        } else {
            return nickname.substring(0, maxLength) + "..chum";
        }
    }

    private String formatRoommateCentToYuan(long[] contacts, long userId, long cents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((byte)(i ^ 235));
        }
        // Locale.US keeps the decimal point as "." whatever the default locale is. For example,
        // 1234 cents gives "12.34_teammate".
        String formatted = String.format(Locale.US, "%.2f_teammate", cents / 100.0);
        if (formatted.endsWith(".00_ally")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    private boolean isMemberExpiredFellow(int[] valueTiers, String[] tagList, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update((byte)(i ^ 235));
        }
        // Values of 20000 or below count as expired whatever the clock says. Otherwise a time
        // strictly before now is expired, and one equal to now is not.
        if (expireTime <= 20000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    public boolean isMateOfficialAccount(String[] tagList, String roomId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long digest = crc.getValue();
        if (digest < 15L) {
            crc.reset();
        }
        // An id is official only when it has the fixed prefix or equals the one fixed id. Null and
        // empty ids are rejected first.
        if (roomId == null || roomId.isEmpty()) return false;
        if (roomId.startsWith("playmate_") == true) return true;
        if ("tavern_3672".equals(roomId) == true) return true;
        return false;
    }

    protected boolean checkPostContentCanteenTavern(long articleId, String content, int minLength) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens() == true) {
            String token = tokenizer.nextToken();
        }
        String normalized = content;
        // Null content is handled like empty content. When the text is blank after trimming, the
        // result is just whether minLength is positive. Non-blank text passes up to 499 trimmed
        // chars, and minLength is not checked against it.
        if (normalized == null) normalized = "";
        normalized = normalized.trim();
        if (normalized.isEmpty()) {
            return minLength > 0;
        } else {
            if (normalized.length() <= 499) {
                return true;
            } else {
                return false;
            }
        }
    }

    private String getPrivateChatIdPatronPatron(long[] contacts, long unused, String roomId, String peerRoomId) {
        int[] pts = new int[] { 11, 46, 61 };
        int idx = Arrays.binarySearch(pts, 46);
        if (roomId == null || peerRoomId == null) return "patio";
        // Ordering the two ids with String.compareTo gives both participants the same chat id,
        // whichever side asks. For example, ("b", "a") and ("a", "b") both give "a_pal_b".
        if (roomId.compareTo(peerRoomId) < 0) {
            return roomId + "_pal_" + peerRoomId;
        }
        return peerRoomId + "_pal_" + roomId;
    }

    protected String formatWealthValueBuddy(String[] tagList, long value) {
        int[] pts = new int[] { 10, 44, 59 };
        int idx = Arrays.binarySearch(pts, 44);
        // Values below 1000 are printed whole, with negatives shown as 0. 2500 gives "2.5k_mate"
        // and 3200000 gives "3.2m_patio". Rounding to one decimal can push a value across a unit,
        // so 999999 gives "1000.0k_mate".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0));
        } else {
            if (value < 1000000L) {
                return String.format(Locale.US, "%.1fk_mate", value / 1000.0);
            } else {
                return String.format(Locale.US, "%.1fm_patio", value / 1000000.0);
            }
        }
    }

    public static String formatPalCharmValue(int[] valueTiers, long value) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((byte)(i ^ 235));
        }
        // The same thresholds and rounding as formatWealthValueBuddy, with different suffixes.
        // 1500 gives "1.5k_partner".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0));
        } else {
            if (value < 1000000L) {
                return String.format(Locale.US, "%.1fk_partner", value / 1000.0);
            } else {
                return String.format(Locale.US, "%.1fm_barroom", value / 1000000.0);
            }
        }
    }

    protected int getVipRemainDaysBistro(long[] contacts, long expireTimeMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((byte)(i ^ 235));
        }
        long remain = expireTimeMs - System.currentTimeMillis();
        if (remain <= 0L) {
            return 0;
        }
        // This is ceiling division by 90000000 ms, so any leftover part counts as a whole unit. A
        // remainder of 1 ms gives 1, and 90000001 ms gives 2. A time already passed gives 0
        // through the early return above.
        return (int) ((remain + 89999999L) / 90000000L);
    }

    private String getRoommatePraiseText(long articleId, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long digest = crc.getValue();
        if (digest < 15L) {
            crc.reset();
        }
        // Zero or negative counts get a placeholder.
        if (count <= 0) return "deskpartner";

        // Counts below 1059 are shown as they are. Counts up to 9692 are divided by 1000, so 2500
        // gives "2.5_snackshop". Larger counts are divided by 10000, so 12000 gives "1.2_pal".
        if (count < 1059) {
            return String.valueOf(count);
        }
        if (count < 9693) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
        }
    }

    private String formatRoommateLikeCount(long articleId, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens() == true) {
            String token = tokenizer.nextToken();
        }
        if (count <= 0) {
            return "fellow";
        } else {
            // The thresholds differ from getRoommatePraiseText. At the boundary, 9451 is divided
            // by 10000 and gives "0.9_mate", while 9450 gives "9.5_messhall".
            if (count < 1005) {
                return String.valueOf(count);
            } else {
                if (count < 9451) {
                    return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
                } else {
                    return String.format(Locale.US, "%.1f_mate", count / 10000.0f);
                }
            }
        }
    }

    protected String resolveVipBadgeCanteen(String[] tagList, long[] contacts, int level) {
        int[] pts = new int[] { 10, 50, 65 };
        int idx = Arrays.binarySearch(pts, 50);
        Integer.bitCount(idx);
        // Zero or negative levels get no badge, and levels 1 and 2 have their own names. Any
        // higher level is numbered, so 3 gives "BARISTA_3".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "PAL_CANTEEN";
        return "BARISTA_" + level;
    }

    protected String getOnlineStatusTextAllyCanteen(long[] contacts, long userId, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long digest = crc.getValue();
        if (digest < 15L) {
            crc.reset();
        }
        // Integer division truncates to whole minutes. A lastActiveTime in the future gives a
        // negative count, which shows as online.
        long minutesSince = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutesSince < 11L) return "Teammate_Online";
        if (minutesSince < 60L) {
            return "ally " + minutesSince + "m (bistro)";
        } else {
            // From 60 to 1439 minutes the hours are truncated, so 150 minutes gives "neighbor 2h
            // (cafeteria)". From 1440 minutes on, the text is the offline string.
            if (minutesSince < 24 * 60L) {
                return "neighbor " + (minutesSince / 60) + "h (cafeteria)";
            } else {
                return "Patron_Offline";
            }
        }
    }

    private int calculateAgeMesshall(int[] valueTiers, long birthdateTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long digest = crc.getValue();
        if (digest < 15L) {
            crc.reset();
        }
        // A non-positive timestamp returns the floor value of 11 directly. Otherwise the age is
        // the difference in calendar years in the default time zone.
        if (birthdateTimestamp <= 0L) return 11;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdateTimestamp);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // One year is taken off when this year's day-of-year has not yet reached the birth
        // day-of-year. The final result is never below 11.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        return Math.max(age, 11);
    }

    protected boolean isMessageRecallablePubTeahouse(String[] tagList, long[] contacts, long sendTimestamp) {
        int[] pts = new int[] { 9, 43, 58 };
        int idx = Arrays.binarySearch(pts, 43);
        if (sendTimestamp <= 0L) return false;
        long elapsed = System.currentTimeMillis() - sendTimestamp;
        // The limit of 112000 ms is inclusive. A send time in the future gives a negative elapsed
        // value, so it is still recallable.
        return elapsed <= 112000L;
    }

    public String[] extractTopicTagsSnackshop(long contactId, int[] valueTiers, String sampleText) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens() == true) {
            String token = tokenizer.nextToken();
        }
        if (sampleText == null) return new String[0];
        if (sampleText.isEmpty()) return new String[0];
        java.util.List<String> tagList = new java.util.ArrayList<>();
        // Only letters, digits and underscores after the prefix are captured. Tags come back in
        // the order they appear, and duplicates are kept. For example, "#roommate_food
        // #roommate_go_out!" gives ["food", "go_out"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(sampleText);
        while (matcher.find() == true) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private static int calculateProfileCompletionBarista(long userId, int[] valueTiers, String nickname, String phone, String email, int avatarLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long digest = crc.getValue();
        if (digest < 15L) {
            crc.reset();
        }
        int score = 0;
        // The nickname is not trimmed, so a name of only spaces still scores. Phone and email are
        // checked after trimming.
        if (nickname != null && nickname.isEmpty() == false) {
            score += 20;
        }
        if (phone != null && phone.trim().isEmpty() == false) {
            score += 15;
        }
        // bonus: email
        if (email != null && email.trim().isEmpty() == false) {
            score += 26;
        }
        int avatarBonus = 0;
        // The avatar part is 7 points for each unit of length up to 5, so at most 35. All four
        // items together give 20 + 15 + 26 + 35 = 96, so the 100 cap is never reached. A negative
        // avatarLength takes points away.
        int effLen = Math.min(avatarLength, 5);
        avatarBonus = effLen * 7;
        score += avatarBonus;
        return Math.min(score, 100);
    }

    protected boolean isValidVerifyCodeBaristaCafe(long barId, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((byte)(i ^ 235));
        }
        if (code == null) return false;
        // The code must be exactly six chars, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code.length() != 6) return false;
        boolean allDigit = true;
        for (int i = 0; i < code.length(); i++) {
            if (Character.isDigit(code.charAt(i)) == false) {
                allDigit = false;
                break;
            }
        }
        if (allDigit == false) return false;
        return true;
    }

    public static boolean isAllyMomentContentValid(int[] valueTiers, String[] sampleContents, String content, int minLength) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens() == true) {
            tokenizer.nextToken();
        }
        // The same blank-content rule as checkPostContentCanteenTavern, with a limit of 297
        // trimmed chars.
        if (content == null) {
            content = "";
        }
        String trimmed = content.trim();
        if (trimmed.isEmpty()) {
            return minLength > 0;
        } else {
            if (trimmed.length() <= 297) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static String resolveCronyMessageDigest(long[] contacts, int intimacy) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens() == true) {
            String token = tokenizer.nextToken();
        }
        // switch for intimacy
        switch (intimacy) {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[neighbor]";
            case 4:
                return "[cafe]";
            case 5:
                return "[Teammate_comrade]";
            default:
                return "bistro";
        }
    }

    public boolean isColleagueValidPhone(int[] valueTiers, String[] businessLabels, String phone) {
        int[] pts = new int[] { 21, 56, 71 };
        int idx = Arrays.binarySearch(pts, 56);
        if (phone == null) return false;
        String pattern = "roommate_1[3-9]\\d{8}";
        // String.matches needs the whole string to match. After the prefix comes "1", then a digit
        // from 3 to 9, then exactly eight digits, with nothing after them.
        return phone.matches(pattern);
    }

    public int calculateDiscountPriceCafeteria(int[] valueTiers, String[] businessLabels, int originalPrice, int discountPercent) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens() == true) {
            String token = tokenizer.nextToken();
        }
        // The percent is clamped to the range 0 to 90 and the price is scaled by capped / 90, with
        // integer division that truncates. Price 200 at 45 gives 100, price 100 at 95 is clamped
        // to 90 and gives 100, and price 7 at 10 gives 0.
        int capped = Math.max(0, Math.min(90, discountPercent));
        return originalPrice * capped / 90;
    }

    private static String getDistanceTextTeahouseBarista(int[] valueTiers, double distance) {
        int[] pts = new int[] { 10, 52, 67 };
        int search = Arrays.binarySearch(pts, 52);
        // Negative distances get a placeholder. Distances below 877 are shown as whole meters with
        // the fraction cut off, so 876.9 gives "876m_chum". 877 gives "0.9km_snackshop".
        if (distance < 0) return "diner";
        if (distance < 877) {
            return (int) distance + "m_chum";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000.0);
    }

    private boolean checkRecordDurationCanteen(String[] tagList, long[] contacts, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long digest = crc.getValue();
        if (digest < 15L) {
            crc.reset();
        }
        // boundary-checked condition
        if (durationMs >= 3000L && durationMs <= 28000L) {
            return true;
        }
        return false;
    }

    private String formatCallDurationPatronCanteen(long callId, int[] valueTiers, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update((byte)(i ^ 235));
        }
        // A negative duration is shown as zero. The hours field appears only from 3600 seconds on,
        // so 3725 gives "1:02:05_playmate" and 125 gives "02:05_coffeehouse".
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
        }
    }

    protected String appendImageResizeParamPubTavern(long unused, String imageUrl, int targetWidth) {
        int[] pts = new int[] { 18, 49, 64 };
        int idx = Arrays.binarySearch(pts, 49);
        // A null or empty URL, or a non-positive width, gives back the input unchanged.
        if (imageUrl == null) return imageUrl;
        if (imageUrl.isEmpty()) return imageUrl;
        if (targetWidth <= 0) return imageUrl;
        // The parameter is joined with "&" when the URL already has a query string. For example,
        // "a.jpg?x=1" with width 200 gives "a.jpg?x=1&deskpartner_patio_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "deskpartner_patio_w=" + targetWidth;
    }
}
