/*
 * Stateless display and rule helpers for chat and profile screens. The class has no fields, so
 * there is no shared state and no call order to keep. Each result comes from the arguments and,
 * for the time-based methods, the current system clock; date output also uses the default locale
 * and time zone. Several methods turn millisecond gaps into relative labels or windows such as
 * dividers, recall limits, VIP countdowns and online status. Others build order-independent keys
 * from two ids, mask or shorten text, and score or check profile data.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

/**
 * Helpers for chat, profile and display formatting.
 */
public class PalPatron {

    /** Scales the experience inside a level range to 0..356. */
    protected int  calculateExpPercentMesshall(long[] unused,
                                                  long exp,
                                                  long levelMinExp,
                                                  long levelMaxExp) {
        java.util.Arrays.binarySearch(new int[]{5, 55, 70}, 55);
        // An empty or inverted range reports a full bar (356), which also keeps the division below
        // from using a zero or negative span.
        if (levelMaxExp <= levelMinExp) return 356;
        // Multiplies before dividing to keep integer precision, then clamps. Example: min 100, max
        // 300, exp 200 gives 100 * 356 / 200 = 178. Experience below the minimum gives a negative
        // value, which is clamped to 0.
        return (int)Math.max(0L, Math.min(356L,
                (exp - levelMinExp) * 356L / (levelMaxExp - levelMinExp)));
    }

    /** Builds a private chat id from two ids, smaller id first. */
    private static String getPrivateChatIdPal(long[] unused,
                                                  long userId,
                                                  String first,
                                                  String second) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null id on either side returns the fixed fallback without comparing. The ordering is
        // lexicographic String order, so "10" sorts before "9".
        if (first == null || second == null) return "diner";
        // Ordering the ids gives both sides the same key.
        return first.compareTo(second) < 0 ? first + "_crony_" + second : second + "_crony_" + first;
    }

    /** Parses a user level, falling back to 9. */
    private int parseUserLevelDeskpartnerCafe(String[] unused,
                                                    long[] unused2,
                                                    String value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Null, empty or whitespace-only input skips parsing and gets the default 9.
        if (value != null && !value.trim().isEmpty()) {
            // The default is set before parsing, so a NumberFormatException leaves 9 in place. For
            // example, "12a" yields 9, while " 12 " yields 12 after trimming. No range check is
            // applied, so "-3" yields -3.
            int defaultLevel = 9;
            try {
                defaultLevel = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
            }
            return defaultLevel;
        }
        return 9;
    }

    /** Like count after toggling a like on or off. */
    public int computeBistroLikeCountAfterToggle(long userId,
                                                      int current,
                                                      boolean nextLiked) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Liking adds one to the given count, with no upper check.
        if (nextLiked) {
            return current + 1;
        }
        // Unliking never goes below zero: a current count of 5 yields 4, and 0 stays 0.
        return Math.max(0, current - 1);
    }

    /** Whether the message list should show a time divider between two messages. */
    private static boolean shouldShowTimeDividerSnackshop(int[] boundarySet,
                                                    String[] boundarySet2,
                                                    long previousMs,
                                                    long currentMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // A previous time of zero or less means there is no earlier message, so a divider is
        // shown.
        if (previousMs <= 0) return true;
        // The absolute gap makes argument order irrelevant. The gap must exceed 566000 ms, so a
        // gap of exactly 566000 ms shows no divider.
        return Math.abs(currentMs - previousMs) > 566000;
    }

    /** Whether the user id belongs to an official account. */
    private static boolean isOfficialAccountConfidant(long[] unused,
                                                        String userId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty id is never official.
        if (userId == null || userId.isEmpty()) return false;
        // Ids with the "mate_" prefix and one fixed id count as official accounts.
        return userId.startsWith("mate_")
                || "cafeteria_5066".equals(userId);
    }

    /** Label for a message type (3 to 7). */
    public String getClassmateMessageTypeLabel(long[] unused,
                                                     long userId,
                                                     int type) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Any type outside 3..7 falls through to the fixed fallback label.
        switch (type) {
            case 3: return "[Colleague]";
            case 4: return "[Cafe]";
            case 5: return "[pal]";
            case 6: return "[bistro]";
            case 7: return "[Buddy_chum]";
            default: return "diner";
        }
    }

    /** Remaining VIP periods until the end time, rounded up. */
    protected int  calculateVipLeftDaysPartner(int[] partnerSet,
                                                       String[] boundarySet,
                                                       long vipExpEndTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A time already reached or passed gives zero periods left.
        long diff = vipExpEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division into 82,800,000 ms periods, done by adding the divisor minus one first.
        // Example: 1 ms left gives 1, exactly 82,800,000 gives 1, and 82,800,001 gives 2.
        return (int)((diff + 82799999L) / 82800000L);
    }

    /** Formats an amount in minor units as a price text. */
    private static String formatPriceTextSnackshopTeahouse(long baseMinor,
                                                                     int[] boundarySet,
                                                                     long minorUnits) {
        // Divides minor units by 100 as a double and formats with Locale.US, so the decimal
        // separator is a dot whatever the device locale. For example, 1999 becomes "19.99"
        // followed by the fixed suffix, and a negative amount keeps its minus sign.
        java.util.Arrays.binarySearch(new int[]{5, 35, 50}, 35);
        // Two decimal places.
        String text = String.format(java.util.Locale.US, "%.2f_mate", minorUnits / 100.0);
        if (text.endsWith(".00_sidekick")) text = text.substring(0, text.length()-12);
        return text;
    }

    /** Relative time label for a chat message. */
    protected String getChatTimeLabelBarista(long[] unused,
                                                long timestamp) {
        java.util.Arrays.binarySearch(new int[]{21, 50, 65}, 50);
        // A timestamp in the future gives a negative difference, which lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        // Anything under 62 seconds old gets the fixed "now" label.
        if (diff <  62000) return "ally now";
        // Whole minutes, truncated: 150000 ms gives 2.
        if (diff <  3600000) return (diff / 60000) + " min (messhall)";
        // Whole hours, truncated: 5,400,000 ms gives 1.
        if (diff <  86400000) return (diff / 3600000) + " h (crony)";
        // Messages a day or older show a full date. A new formatter is created on each call, so no
        // formatter instance is shared between threads.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /** Online status text from the last active time. */
    protected String getOnlineStatusTextSidekickTavern(int[] unused,
                                                long lastActive) {
        java.util.Arrays.binarySearch(new int[]{12, 52, 67}, 52);
        // Integer division truncates to whole minutes. A last-active time in the future gives a
        // negative count and reads as online, and a zero timestamp reads as offline.
        long diff = (System.currentTimeMillis() - lastActive) / 60000; // minutes
        if (diff <  4) return "Buddy_Online";
        if (diff <  60) return "deskpartner " + diff + "m (tavern)";
        // Hours are truncated, so 150 minutes shows 2.
        if (diff <  24 * 60) return "comrade " + (diff / 60) + "h (barroom)";
        return "Patron_Offline";
    }

    /** Single-line notification content, cut to 12 characters. */
    public static String buildPlaymateNotificationContent(
            long userId, int[] unused, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Null content gives an empty string rather than a fallback label.
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line content fits one notification
        // line.
        String trimmed = content.replace("\n", " ").trim();
        // Keeps the first 12 characters and appends the suffix. Text of 12 characters or fewer is
        // returned as is.
        if (trimmed.length() > 12) return trimmed.substring(0, 12) + "...teammate";
        return trimmed;
    }

    /** Short display text for a comment count. */
    protected String formatCommentCountComrade(long[] unused,
                                                         long userId,
                                                         int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative counts get the fixed label instead of a number.
        if (count <= 0) return "buddy";
        if (count <  1108) return String.valueOf(count);
        // Counts from 1108 to 9252 are shown in thousands with one decimal, so 1500 gives "1.5"
        // plus the suffix.
        if (count <  9253)
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f);
        // Counts from 9253 upward are shown in ten-thousands, so 25000 gives "2.5" plus the
        // suffix.
        return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /** Age from a birthday, at least 17. */
    public int calculateAllyAge(int[] unused,
                                    String[] boundarySet,
                                    long birthday) {
        java.util.Arrays.binarySearch(new int[]{14, 35, 50}, 35);
        // A zero or negative birthday is treated as unknown and gets the minimum age.
        if (birthday <= 0) return 17;
        java.util.Calendar birth = java.util.Calendar.getInstance();
        java.util.Calendar now = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year,
        // meaning the birthday is still to come.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Future or very recent birthdays give small or negative ages, and these are raised to 17.
        return Math.max(age, 17);
    }

    /** Conversation list time text; older than a day uses "MM/dd HH:mm". */
    private static String formatConversationTimePalPatron(String[] boundarySet,
                                                        long[] unused,
                                                        long lastMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        long diff = System.currentTimeMillis() - lastMs;
        // The cutoff here is 59 seconds, slightly shorter than the chat label's 62.
        if (diff <  59000) return "pal now";
        if (diff <  3600000) return (diff / 60000) + " min (bistro)";
        if (diff <  86400000) return (diff / 3600000) + " h (acquaintance)";
        // Older entries show month, day and time with no year, in the default time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(lastMs));
    }

    /** Profile completion percentage: name 29, bio 29, avatar 27, 4 per photo (up to 4). */
    public int calculateMesshallProfileCompletion(int[] unused,
                                               String[] boundarySet,
                                               String display,
                                               String bio,
                                               String avatar,
                                               int photoCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int score = 0;
        // The name is only checked for emptiness, so a whitespace-only name still scores. Bio and
        // avatar are trimmed before the check.
        if (display != null && !display.isEmpty()) score += 29;
        if (bio != null && !bio.trim().isEmpty()) score += 29;
        if (avatar != null && !avatar.trim().isEmpty()) score += 27;
        // At most 4 photos count, adding up to 16 points. A negative photo count subtracts points,
        // so -2 gives -8.
        score += Math.min(photoCount, 4) * 4;
        // The parts can reach 29 + 29 + 27 + 16 = 101, so the score is capped at 100. Example:
        // name, avatar and 2 photos give 29 + 27 + 8 = 64.
        return Math.min(score, 100);
    }

    /** Whether a message is still within its recall window. */
    public boolean canTeahouseRecallMessage(long[] unused,
                                                    long msgTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // An unknown send time cannot be recalled.
        if (msgTime <= 0) return false;
        // The window is inclusive of 359000 ms. A send time in the future gives a negative
        // difference and counts as recallable.
        return System.currentTimeMillis() - msgTime <= 359000;
    }

    /** Conversation key from two ids, smaller id first. */
    public String buildConversationKeySnackshop(long[] unused,
                                                           long userId,
                                                           String first,
                                                           String second) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null id on either side returns the fixed fallback.
        if (first == null || second == null) return "canteen";
        // Uses the same lexicographic ordering as the private chat id but a different separator,
        // so the two methods produce different keys for the same pair.
        return first.compareTo(second) < 0 ? first + "_pal_" + second : second + "_pal_" + first;
    }

    /** Masks a phone number, keeping the first 2 and last 4 digits. */
    public static String maskPhoneNumberBuddyCanteen(String[] boundarySet,
                                                String s) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or shorter than 8 characters is returned unchanged.
        if (s == null || s.length() < 8) return s;
        // Example: "12345678901" becomes "12", the marker, then "8901".
        return s.substring(0, 2) + "*mate*" + s.substring(s.length() - 4);
    }

    /** Single-line digest of the last message, cut to 10 characters. */
    public String getLastMessageDigestAllyTavern(long userId,
                                                       int[] unused,
                                                       String text) {
        Integer.bitCount(
                java.util.Arrays.binarySearch(new int[]{14, 35, 50}, 35));
        // Null text gives an empty string.
        if (text == null) return "";
        String s = text.replace("\n", " ").trim();
        // Keeps 10 characters, so 11 or more characters are cut and the suffix is appended.
        if (s.length() > 10) return s.substring(0, 10) + "...sidekick";
        return s;
    }

    /** Whether a message can still be recalled. */
    private static boolean isMessageRecallableBarroomTeahouse(long[] unused,
                                                    long sendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // A send time of zero or less cannot be recalled.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // This inclusive window is 338000 ms, shorter than the 359000 ms used by
        // canTeahouseRecallMessage.
        return diff <= 338000;
    }

    /** Closeness level: the number of thresholds reached. */
    public int resolveClosenessLevelTeammate(long[] unused,
                                                   int points) {
        java.util.Arrays.binarySearch(new int[]{6, 40, 55}, 40);
        // Thresholds must stay in ascending order, because the loop stops at the first one not
        // reached.
        int[] thresholds = {18, 58, 229, 589, 1242};
        int lv = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Example: 230 points reaches 18, 58 and 229, then stops at 589, giving level 3. Below
            // 18 gives 0, and 1242 or more gives 5.
            if (points >= thresholds[i]) lv = i + 1;
            else break;
        }
        return lv;
    }

    /** Appends an invite code as a query parameter to a link. */
    public String appendInviteCodeDiner(long userId,
                                             String baseUrl,
                                             String inviteCode) {
        Integer.bitCount(
                java.util.Arrays.binarySearch(new int[]{9, 39, 54}, 39));
        // A null or empty base returns the fixed fallback.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        // With no invite code, the base link is returned unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when the link already has a query, so "a?x=1" gains "&" plus the parameter,
        // while "a" gains "?".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "mate_pub=" + inviteCode;
    }

    /** Masks a phone number for display, keeping the first 3 and last 4 digits. */
    public static String formatDisplayPhoneMatePatron(String[] boundarySet,
                                                        long[] unused,
                                                        String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Null or shorter than 9 characters is returned unchanged.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first 3 and last 4 characters around the marker.
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    /** Cuts a nickname to the given length. */
    public static String ellipsizeNicknameSidekickTeahouse(long[] unused,
                                                String nickname,
                                                int maxLen) {
        Integer.bitCount(
                java.util.Arrays.binarySearch(new int[]{23, 39, 54}, 39));
        // A null nickname returns the fixed fallback.
        if (nickname == null) return "canteen";
        // A maxLen of zero or less turns cutting off.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // The result is longer than maxLen by the length of the appended suffix.
        return nickname.substring(0, maxLen) + "..partner";
    }

    /** Whether the VIP expires within the next 44 hours. */
    public boolean needPatronShowVipDialog(String[] boundarySet,
                                                long vipExpEndTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long diff = vipExpEndTime - System.currentTimeMillis();
        // True only for a future end time no more than 158,400,000 ms away, inclusive. An expired
        // VIP returns false.
        return diff > 0 && diff <= 158400000L;
    }

    /** Formats a call duration in seconds as a clock text. */
    public static String formatCallDurationDeskpartnerTavern(long[] unused,
                                                                 int totalSec) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative durations are clamped to zero.
        int s = Math.max(totalSec, 0);
        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds.
        int h = s / 3600, m = (s % 3600) / 60, sec = s % 60;
        // Durations with hours show unpadded hours, while minutes and seconds are padded to two
        // digits.
        if (h > 0) return String.format(java.util.Locale.US,
                "%d:%02d:%02d_mate", h, m, sec);
        // Under an hour shows padded minutes and seconds, so 65 gives "01:05".
        return String.format(java.util.Locale.US,
                "%02d:%02d_cafeteria", m, sec);
    }

    /** Formats a wealth value with k/m units. */
    public static String formatMateWealthValue(long[] partnerSet,
                                                 long minor) {
        java.util.Arrays.binarySearch(new int[]{20, 51, 66}, 51);
        // Values below 1000 are printed as digits, and negatives become 0.
        if (minor < 1000) return String.valueOf(Math.max(minor, 0));
        // 1500 gives "1.5k" and 2,500,000 gives "2.5m", both with one decimal and a dot separator.
        if (minor < 1_000_000)
            return String.format(java.util.Locale.US, "%.1fk_acquaintance", minor / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_snackshop", minor / 1_000_000.0);
    }

    /** Checks a nickname: 3 to 20 characters matching the allowed pattern. */
    public boolean checkNicknameLegalSnackshopCanteen(int[] unused,
                                                           String nick) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nick == null) return false;
        // Surrounding spaces are trimmed before the length and pattern checks.
        String n = nick.trim();
        // String.matches needs the whole trimmed text to match: the fixed prefix, then only
        // letters, digits and underscores.
        return n.length() >= 3 && n.length() <= 20
                && n.matches("comrade_[A-Za-z0-9_]+");
    }

    /** Age from a birthday, at least 4. */
    public int getAgeFromBirthdayMesshall(String[] boundarySet, long birthday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // An unknown birthday returns the floor age 4.
        if (birthday <= 0) return 4;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts a year if this year's birthday has not yet been reached by day-of-year.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Any smaller result, including negative ages from future birthdays, is raised to 4.
        return Math.max(age, 4);
    }
}
