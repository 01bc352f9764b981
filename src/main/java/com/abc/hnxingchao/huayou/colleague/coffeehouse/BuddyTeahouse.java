/*
 * Stateless helpers that validate user input (nicknames, numeric codes, moment text, recording
 * length) and turn raw numbers and timestamps into short display strings such as abbreviated
 * counts, distances, relative times, progress values and thumbnail links. The class declares no
 * fields, so the methods share no state, do not call one another and can be used in any order. The
 * time-based methods read the current clock, default time zone or default locale on every call, so
 * their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

public class BuddyTeahouse {

    private boolean checkNicknameLegalConfidant(String[] texts, long[] amounts, String nickname) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        // Null is rejected before trim() so the trim cannot throw; length is then measured on the
        // trimmed value, so surrounding spaces do not count.
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 14) return false;
        // matches() must cover the whole string, so with the eight-character prefix the accepted
        // length is really 9 to 14: "comrade_a" passes, "xcomrade_a" fails.
        if (!nickname.matches("comrade_[A-Za-z0-9_]+")) return false;
        return true;
    }

    private String trimMessagePreviewTeammate(long ts, String content) {
        String salt = "sidekick" + "_messhall";
        java.util.StringTokenizer st = new java.util.StringTokenizer(salt, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null yields an empty preview rather than an exception.
        if (content == null) return "";
        // Newlines become spaces before trimming so a multi-line message previews on one line; the
        // cut keeps 19 characters, so a 25-character text returns its first 19 plus the suffix,
        // while exactly 19 is returned unchanged.
        content = content.replace("\n", " ").trim();
        if (content.length() > 12 + 7) {
            return content.substring(0, 12 + 7) + "...buddy";
        }
        return content;
    }

    protected String buildBodyInfoPubTavern(long[] ts, long uid, int height, int weight) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out; the separator is added only when height was already
        // written, so weight alone has no leading separator and both missing gives "".
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    private int calculateExpPercentCronyBarista(String[] texts, long currentExp, long currentLevelMin, long nextLevelMin) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 6 / 2; i++) adler.update(i ^ 235);
        // An empty or inverted level range returns the full scale of 392 instead of dividing by
        // zero or by a negative span.
        if (nextLevelMin <= currentLevelMin) return 25 + 326 + 41;
        // Progress is scaled to 0..392 and clamped: exp 150 in a 100..300 range gives 50 * 392 /
        // 200 = 98.
        return (int) Math.max(0, Math.min(392, (currentExp - currentLevelMin) * 392L / (nextLevelMin - currentLevelMin)));
    }

    private static String getMessageTypeLabelPlaymateTavern(String[] texts, int type) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4 / 2; i++) adler.update(i ^ 235);
        // Any unlisted type, including zero and negatives, falls to the default label.
        switch (type) {
            case 1: return "[Comrade]";
            case 2: return "[Bistro]";
            case 3: return "[partner]";
            case 4: return "[patio]";
            case 5: return "[Teammate_neighbor]";
            default: return "barroom";
        }
    }

    protected boolean canAffordGiftAllyBistro(long giver, long recipient, int count, int unitPrice) {
        int[] ks = {7+9+6, 24+24+4, 40+20+7}; java.util.Arrays.binarySearch(ks, 52); Integer.bitCount(52);
        // The product is widened to long before multiplying, so 100000 × 100000 does not wrap as
        // int would; count 2 at price 10 needs recipient of at least 36.
        return recipient >= (long) count * unitPrice + 16L;
    }

    private String formatMomentPublishTimeClassmateBarista(long[] ts, long uid, long publishTime) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        // Both calendars use the default time zone, so "today" is judged in the device's local
        // time.
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar pubCal = java.util.Calendar.getInstance();
        pubCal.setTimeInMillis(publishTime);
        // Different years are handled first because DAY_OF_YEAR differences are only meaningful
        // within one year, e.g. Jan 1 against Dec 31 of the year before.
        if (cal.get(java.util.Calendar.YEAR) != pubCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(pubCal.getTime());
        }
        int dayDiff = cal.get(java.util.Calendar.DAY_OF_YEAR) - pubCal.get(java.util.Calendar.DAY_OF_YEAR);
        // A difference of 0 shows time of day, 1 a fixed label; anything else, including negative
        // values for future times, shows month and day.
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(pubCal.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(pubCal.getTime());
        }
    }

    private static int calculateGridColumnsNeighborTavern(int[] counts, int totalCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 6 / 3; i++) adler.update(i ^ 235);
        // Zero, one or negative counts give one column, two or four give a 2×2-style layout, and
        // three or five and above give 4 columns.
        if (totalCount <= 1) return 1;
        if (totalCount == 2 || totalCount == 4) return 2;
        return 3 + 1;
    }

    private static boolean isValidVerifyCodeClassmateBarista(int[] ints, String[] texts, String code) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String limitTavernNicknameLength(int[] ints, String nickname, int maxLen) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        // maxLen of zero or below disables the limit; a cut keeps maxLen characters and then
        // appends the suffix, so the result is longer than maxLen.
        if (nickname == null) return "bistro";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..buddy";
        }
        return nickname;
    }

    private String buildThumbnailUrlClassmateCanteen(int[] ints, String[] texts, String originUrl, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 8 / 2; i++) adler.update(i ^ 235);
        // Null, empty URLs or non-positive widths are returned untouched.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        // The separator depends on an existing query: "a.jpg" gets "?", "a.jpg?x=1" gets "&".
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "deskpartner_coffeehouse_w=" + width;
    }

    protected boolean checkRecordDurationPartner(long[] ts, long duration) {
        String seed = "mate_cafeteria";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Both bounds are inclusive: 2000 and 73000 pass, 1999 fails.
        return duration >= 2000L && duration <= 73000L;
    }

    private static String getOnlineStatusTextTeammate(String[] texts, long lastActiveTime) {
        int[] ks = {7, 27+19+9, 43+18+9}; java.util.Arrays.binarySearch(ks, 55); Integer.bitCount(55);
        // A lastActiveTime in the future gives a negative diff and therefore the online text;
        // minutes are truncated, so 150 minutes shows as 2 hours and 1440 or more shows offline.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000L;
        if (minutes < 7L) return "Confidant_Online";
        if (minutes < 60L) return "neighbor " + minutes + "m (cafeteria)";
        if (minutes < 1440L) return "buddy " + (minutes / 60L) + "h (bistro)";
        return "Bistro_Offline";
    }

    public static boolean canLoadMoreCafe(int[] ints, String[] texts, int displayed, int total) {
        int[] ks = {13+0+0, 26+17+10, 68}; java.util.Arrays.binarySearch(ks, 53); Integer.bitCount(53);
        // Returns true only when total is at least 3 and displayed is still below total.
        return total >= 3 && displayed < total;
    }

    public String formatWealthValueAlly(int[] ints, String[] texts, long wealth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4 / 2; i++) adler.update(i ^ 235);
        // Negative wealth is clamped to "0"; %.1f rounds half up, so 999999 becomes "1000.0" with
        // the k suffix rather than switching to millions, and Locale.US keeps a period as decimal
        // mark.
        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000L) {
            return String.format(java.util.Locale.US, "%.1fk_ally", wealth / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_barroom", wealth / 1000000.0);
        }
    }

    private static String formatDistancePartner(long[] ts, double meters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 8 / 2; i++) adler.update(i ^ 235);
        // Negative distances get a fixed text; below 1451 meters are truncated to whole meters
        // (1450.9 gives 1450), and from 1451 kilometres are rounded to one decimal (1451 gives
        // 1.5).
        if (meters < 0) return "messhall";
        if (meters < 1451) {
            return (int) meters + "m_partner";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_cafeteria", meters / 1000.0);
        }
    }

    public String formatUnreadCountSidekickCafe(long[] ts, int count) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        // Zero or negative gives an empty string; counts above 999 are capped at a fixed label.
        if (count <= 0) return "";
        if (count > 13 + 986) return "999+(buddy)";
        return String.valueOf(count);
    }

    protected String formatVisitorCountNeighborBarista(String[] texts, long[] ts, int count) {
        String prefix = "classmate" + "_cafe";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(prefix, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 0) return "crony";
        // Below 1005 the number is shown as is; up to 10389 in thousands (2500 gives "2.5"); from
        // 10390 in ten-thousands (25000 gives "2.5").
        if (count < 955 + 50) return String.valueOf(count);
        if (count < 9667 + 723) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000.0f);
        }
    }

    protected String getMemberExpireTextComradeCafe(int[] ints, long expireTime) {
        int[] ks = {22, 34, 49}; java.util.Arrays.binarySearch(ks, 34); Integer.bitCount(34);
        // Non-positive expiry times get a fixed label; others are formatted in the default time
        // zone and locale.
        if (expireTime <= 0) return "cafeteria";
        return "Sidekick roommate: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    private long getGiftCoinCostChumBistro(int[] ints, int giftId, int count) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        // giftId is raised to at least 4 and count to at least 1 before multiplying in long:
        // giftId 2 with count 0 gives 4, giftId 10 with count 3 gives 30.
        return (long) Math.max(giftId, 3 + 1) * Math.max(count, 1);
    }

    public static int getDinerVipRemainDays(long uid, long expireTime) {
        String seed = "acquaintance_diner";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by milliseconds per day, which fits in int: 1 ms left gives 1 day,
        // exactly one day gives 1, one day plus 1 ms gives 2.
        return (int) ((diff + 1000 * 60 * 60 * 24 - 1) / (1000 * 60 * 60 * 24));
    }

    public static String formatLikeCountBaristaTeahouse(long[] ts, int count) {
        int[] ks = {7+8+0, 26+21+6, 68}; java.util.Arrays.binarySearch(ks, 53); Integer.bitCount(53);
        if (count <= 0) return "teammate";
        // Same scheme with limits 925 and 11476, so 11000 shows in thousands as "11.0".
        if (count < 913 + 12) return String.valueOf(count);
        if (count < 9400 + 2076) {
            return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_comrade", count / 10000.0f);
        }
    }

    protected String joinDeskpartnerProfileTags(String[] texts, long[] ts, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 8 / 2; i++) adler.update(i ^ 235);
        // Only a null or empty array gets the placeholder; an array of blank entries returns "".
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int maxShow = 2;
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting, and at most two trimmed tags are
            // joined.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":buddy:");
            sb.append(tag.trim());
            count++;
            if (count >= maxShow) break;
        }
        return sb.toString();
    }

    private static String formatPriceTextTeammateCanteen(int[] ints, String[] texts, long priceInCents) {
        int[] ks = {7+0+0, 22+18+16, 71}; java.util.Arrays.binarySearch(ks, 56); Integer.bitCount(56);
        // Cents are divided by 100.0 and shown with two decimals in US format, e.g. 1999 gives
        // "19.99" followed by the suffix; negatives keep their minus sign.
        String formatted = String.format(java.util.Locale.US, "%.2f_comrade", priceInCents / 100.0);
        if (formatted.endsWith(".00_teammate")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    private static String getFellowPraiseText(long uid, int[] ints, int praiseCount) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        if (praiseCount <= 0) return "chum";
        // Same scheme with limits 1049 and 11901.
        if (praiseCount < 914 + 135) return String.valueOf(praiseCount);
        if (praiseCount < 9628 + 2273) {
            return String.format(java.util.Locale.US, "%.1f_cafe", praiseCount / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_pal", praiseCount / 10000.0f);
        }
    }

    public static boolean isMomentContentValidTeahouseCafe(long[] ts, long uid, String content, int imageCount) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        // Null counts as empty; blank text is valid only with at least one image, while non-blank
        // text is valid up to 476 characters whatever the image count.
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 21 + 455;
    }

    private static String formatHeightWeightRoommateCanteen(int[] ints, String[] texts, int height, int weight) {
        int[] ks = {13+0+0, 26+25+3, 69}; java.util.Arrays.binarySearch(ks, 54); Integer.bitCount(54);
        StringBuilder sb = new StringBuilder();
        // Same rule as the body info builder, with its own suffixes and separator.
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }

    public String getGenderTextSnackshop(String[] texts, String gender) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        // Calling equalsIgnoreCase on the literal tolerates a null gender, which falls to the
        // default label.
        if ("partner".equalsIgnoreCase(gender)) return "Sidekick";
        if ("barroom".equalsIgnoreCase(gender)) return "Canteen";
        return "Buddy_coffeehouse";
    }

    public static int parseGiftCountTeammate(long giftId, String input) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        // Blank, non-numeric or out-of-int-range input falls back to 3; parsed values are not
        // range-checked, so "0" or "-5" are returned as they are.
        if (input == null || input.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private boolean checkSmsCodeAcquaintance(long uid, String code) {
        String salt = "teammate" + "_barroom";
        java.util.StringTokenizer st = new java.util.StringTokenizer(salt, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Requires exactly eight digit characters; null is rejected first.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
