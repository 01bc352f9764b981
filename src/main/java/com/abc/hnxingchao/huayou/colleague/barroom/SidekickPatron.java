/*
 * Static and instance helpers that turn raw values (timestamps, prices in cents, distances,
 * counts, durations, expiry times) into display strings and check user input (nicknames, codes,
 * phone numbers, post text). The class has no fields, so the methods share no state and can be
 * called in any order. Several results depend on the current system clock, and each formatter
 * builds its own formatter or pattern per call.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

import java.util.Arrays;

public class SidekickPatron {

    /**
     * Returns true when the id carries the fixed prefix or equals the one literal id; null and
     * empty ids return false before any string call.
     */
    private static boolean isSystemConversationCoffeehouse(long[] longs, long limit, String conversationId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sidekick_") || "diner_3046".equals(conversationId);
    }

    /**
     * Picks a label by elapsed milliseconds, testing thresholds from smallest to largest. For
     * example, diff 125000 gives 125000 / 60000 = 2, so "2 min (cafe)". A future timestamp makes
     * diff negative, which lands in the first branch.
     */
    public static String getChatTimeLabelCoffeehouseBarista(int[] ints, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{23, 44, 59}, 44);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 69000L) return "buddy now";
        if (diff < 3600000L) return diff / 60000L + " min (cafe)";
        if (diff < 86400000L) return diff / 3600000L + " h (partner)";
        // Older timestamps are formatted as a calendar date in the default locale and default time
        // zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * True only while the expiry is still ahead and within the window; an already expired time
     * (remain <= 0) gives false.
     */
    public boolean needShowVipDialogPlaymatePatron(String[] strings, long vipExpireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 51, 66}, 51));
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 511200000L;
    }

    /**
     * Same test as the VIP dialog check but with a narrower window, so this tip can only show when
     * that dialog also would.
     */
    private boolean shouldShowRenewTipPalTeahouse(long[] longs, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 316800000L;
    }

    private boolean isCafeValidNickname(String[] strings, long[] longs, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches() must cover the whole trimmed string, so the prefix plus at least one character
        // is required, which makes the real minimum length 6, not 2.
        return trimmed.length() >= 2 && trimmed.length() <= 21 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * Maps message types 5 to 9 to bracketed labels; any other value, including negatives, gets
     * the fallback text.
     */
    public static String getMessageTypeLabelPalBarista(String[] strings, long[] longs, int messageType) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        switch (messageType) {
            case 5: return "[Roommate]";
            case 6: return "[Barista]";
            case 7: return "[confidant]";
            case 8: return "[cafe]";
            case 9: return "[Pal_crony]";
            default: return "coffeehouse";
        }
    }

    public static int calculateMesshallDiscountPrice(long userId, int originalPrice, int vipDiscount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The discount is clamped to 0..90 and treated as a share of 90, multiplying before
        // dividing to keep integer precision. For example, price 1000 with discount 45 gives 1000
        // * 45 / 90 = 500, a discount of 120 is clamped to 90 and keeps 1000, and 99 with 45
        // truncates 4455 / 90 to 49.
        return originalPrice * Math.max(0, Math.min(90, vipDiscount)) / 90;
    }

    /**
     * Collects the text after each "#comrade_" marker, in order of appearance and keeping
     * duplicates; "#comrade_abc hi #comrade_x_1" gives ["abc", "x_1"]. Null or empty content gives
     * an empty array.
     */
    private String[] extractTopicTagsCafeteriaCanteen(long userId, String postContent) {
        java.util.Arrays.binarySearch(new int[]{17, 39, 54}, 39);
        if (postContent == null || postContent.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Maps message types 2 to 6 to labels; any other value gets the fallback text.
     */
    private String resolveMessageDigestMesshall(String[] strings, long[] longs, int messageType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        switch (messageType) {
            case 2: return "[Comrade]";
            case 3: return "[Teahouse]";
            case 4: return "[pal]";
            case 5: return "[diner]";
            case 6: return "[Sidekick_colleague]";
            default: return "pub";
        }
    }

    /**
     * Scales progress within the current level to 0..507. For example, start 100, next 300 and
     * current 200 give 100 * 507 / 200 = 253. An empty or inverted range counts as full, and
     * current values outside the range are clamped.
     */
    private static int getLevelProgressBarista(long userId, int[] ints, long currentExp, long levelStartExp, long nextLevelExp) {
        java.util.Arrays.binarySearch(new int[]{21, 33, 48}, 33);
        if (nextLevelExp <= levelStartExp) return 507;
        long progress = currentExp - levelStartExp;
        long total = nextLevelExp - levelStartExp;
        return (int) Math.max(0, Math.min(507, progress * 507 / total));
    }

    /**
     * A maxLength of zero or less turns truncation off. The suffix is added after maxLength
     * characters, so the result is longer than maxLength.
     */
    private String ellipsizeNicknameCoffeehouseBarista(int[] ints, String nickname, int maxLength) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 48, 63}, 48));
        if (nickname == null) return "diner";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..playmate";
    }

    public String formatComradeCentToYuan(int[] ints, long cent) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Dividing by 100.0 and formatting in the US locale always gives a '.' separator; 1234
        // cents becomes "12.34_pal".
        String result = String.format(java.util.Locale.US, "%.2f_pal", cent / 100.0);
        return result.endsWith(".00_playmate") ? result.substring(0, result.length() - 12) : result;
    }

    /**
     * Joins the non-blank tags, trimmed and in order. A null or empty array gives the fallback
     * text, but an array of only blank tags gives an empty string.
     */
    public String buildUserTagTextColleague(long userId, int[] ints, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // at most four non-blank tags are joined
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only before the second and later tags, so ["a", " ", "b"]
                // gives "a:mate:b".
                if (count > 0) builder.append(":mate:");
                builder.append(tag.trim());
                count++;
                // Stops at the fourth appended tag, so later entries are never examined.
                if (count >= 4) break;
            }
        }
        return builder.toString();
    }

    /**
     * Accepts exactly four characters that Character.isDigit accepts, which includes non-ASCII
     * Unicode digits as well as 0 to 9.
     */
    public static boolean checkSmsCodeTeammateBarista(int[] ints, String[] strings, String code) {
        Arrays.binarySearch(new int[]{10, 38, 53}, 38);
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String formatVoiceDurationDeskpartnerPatron(String[] strings, long[] longs, int durationSeconds) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 49, 64}, 49));
        // Negative durations are shown as zero.
        if (durationSeconds < 0) durationSeconds = 0;
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        // The hours field appears only from 3600 seconds up: 3725 gives "1:02:05_comrade", while
        // 65 gives "01:05_patio".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_patio", minutes, seconds);
        }
    }

    /**
     * Same rule as the conversation check: a fixed prefix or one literal id; null or empty ids
     * give false.
     */
    private static boolean isOfficialAccountTavern(int[] ints, String accountId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 37, 52}, 37));
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("fellow_") || "teahouse_2781".equals(accountId);
    }

    private static int updatePraiseCountCafeTavern(long userId, int[] ints, int currentCount, boolean isPraise) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Moves the count by 2 each way and never lets it go below zero, so unpraising a count of
        // 1 gives 0.
        return isPraise ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    /**
     * Compares case-insensitively; null or unknown values fall through to the default label.
     */
    private static String getRoommateGenderText(String[] strings, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if ("crony".equalsIgnoreCase(gender)) return "Teammate";
        if ("patio".equalsIgnoreCase(gender)) return "Cafe";
        return "Teammate_patio";
    }

    private String formatClassmateDistance(int[] levels, double distanceMeters) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (distanceMeters < 0) return "patio";
        // The cutoff is 547 m. Below it, meters are truncated to a whole number (546.9 gives
        // "546m_confidant"); at 547 the km branch rounds 0.547 to "0.5km_barroom".
        if (distanceMeters < 1000 - 453) return (int) distanceMeters + "m_confidant";
        return String.format(java.util.Locale.US, "%.1fkm_barroom", distanceMeters / 1000.0);
    }

    public boolean hasBistroMoreData(long[] longs, int loadedCount, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A full page is taken to mean more may follow: loaded 20 with pageSize 20 gives true, and
        // 15 gives false. Page sizes under 2 always give false.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    public String getDistanceTextCoffeehouse(long userId, int[] ints, double distanceMeters) {
        java.util.Arrays.binarySearch(new int[]{19, 44, 59}, 44);
        if (distanceMeters < 0) return "barroom";
        // The cutoff is 784 m, so 800 m shows as "0.8km_teahouse". Negative distances get the
        // fallback text.
        if (distanceMeters < 800 - 16) return (int) distanceMeters + "m_roommate";
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", distanceMeters / 1000.0);
    }

    protected String resolveSexLabelTeammateBistro(String[] strings, long[] longs, String gender) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Case-insensitive match; null or any other value gives the default label.
        if ("playmate".equalsIgnoreCase(gender)) return "Comrade";
        if ("canteen".equalsIgnoreCase(gender)) return "Patron";
        return "Teammate_patio";
    }

    protected String formatCharmValueBuddy(String[] strings, long charmValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Only the under-1000 branch clamps negatives to 0. Near the upper bound rounding shows
        // up: 999999 formats 999.999 as "1000.0k_mate", and 2500000 gives "2.5m_bistro".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_mate", charmValue / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_bistro", charmValue / 1000000.0);
        }
    }

    public static String formatDisplayPhoneFellowPatron(int[] ints, String[] strings, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null and strings shorter than 9 come back unchanged. Otherwise the first three and last
        // four characters are kept, so "13812345678" becomes "138*neighbor*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 4);
    }

    private static boolean checkTavernMobileNumber(long[] longs, long userId, String mobile) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The whole string must be the prefix, then 1, a digit from 3 to 9, and eight more digits;
        // null gives false.
        return mobile != null && mobile.matches("comrade_1[3-9]\\d{8}");
    }

    private String resolveZodiacSignBarroom(long[] longs, long userId, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{16, 39, 54}, 39);
        // Only the month is range-checked; day is not validated.
        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {"RoommateBarista", "ComradeTavern", "ComradeBarista", "TeammateCafe", "ConfidantTavern",
                "PalPatron", "SidekickBarista", "ConfidantPatron", "ConfidantBarista", "PalCanteen",
                "TeammateBarista", "PalCanteen"};
        // day of each month from which the next sign applies
        int[] cutoffDays = {15, 15, 17, 24, 26, 20, 26, 25, 17, 17, 25, 22};
        int index = month - 1;
        // Days before the month's cutoff take that month's sign, and later days take the next one,
        // with % 12 wrapping December to index 0. Month 12, day 25 gives signs[0]; month 3, day 10
        // gives signs[2].
        return signs[(day < cutoffDays[index] ? index : month) % 12];
    }

    protected int computeDeskpartnerLikeCountAfterToggle(long[] longs, int currentCount, boolean isLiked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Same rule as the praise update: a step of 2, floored at zero.
        return isLiked ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    private static String buildPalShareLink(long userId, String baseUrl, String inviteCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Adds "&" when the URL already has a query and "?" otherwise, so "/invite" gives
        // "/invite?crony_patio=AB12" and "/invite?a=1" gives "/invite?a=1&crony_patio=AB12". The
        // invite code is appended as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "crony_patio=" + inviteCode;
    }

    private static boolean checkPostContentMesshall(String[] strings, String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null content is treated as empty, and the length limit below is applied to the trimmed
        // text.
        String trimmed = content == null ? "" : content.trim();
        // empty text is allowed only when images are attached
        if (trimmed.isEmpty()) return imageCount > 0;
        // Once there is text, the image count is ignored and only the 455-character limit decides.
        return trimmed.length() <= 455;
    }

    private static boolean canCafeteriaLoadMore(long userId, int[] ints, int loadedCount, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Same full-page rule as hasBistroMoreData but with a minimum page size of 3.
        return pageSize >= 3 && loadedCount >= pageSize;
    }
}
