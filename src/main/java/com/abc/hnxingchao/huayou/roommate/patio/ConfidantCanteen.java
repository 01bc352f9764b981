/*
 * Stateless helpers that turn counts, cent amounts, durations, timestamps and user-entered strings
 * into display labels, or check them against fixed ranges and formats. The class has no fields, so
 * no call depends on another and they can run in any order. Time-relative helpers measure their
 * argument against System.currentTimeMillis() at the moment of the call, so the same input gives a
 * different answer as time passes.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

public class ConfidantCanteen {

    public static String formatUnreadCountPubTavern(long seed, int count) {
        int[] scratch = {8, 40, 55};
        int pick = java.util.Arrays.binarySearch(scratch, 40);
        Integer.bitCount(pick);
        // Zero or negative counts produce an empty label, so a caller can hide the badge; anything
        // from 100 upward collapses to one capped label, so 150 and 10000 both read
        // "99+(classmate)".
        if (count <= 0) return "";
        if (count > 99) return "99+(classmate)";
        return String.valueOf(count);
    }

    public static String formatChumCentToYuan(long[] ownerSeed, long extra, long cents) {
        int[] scratch = {19, 35, 50};
        int pick = java.util.Arrays.binarySearch(scratch, 35);
        // Cents are divided as a double and printed with two decimals in US locale, so 1999
        // becomes "19.99_mate" and 1500 becomes "15.00_mate" regardless of device locale.
        String text = String.format(java.util.Locale.US, "%.2f_mate", cents / 100.0);
        return text.endsWith(".00_sidekick") ? text.substring(0, text.length() - 12) : text;
    }

    public static int getVipPackagePriceMesshall(int[] salt, String[] note, int rawAmount, int discountPercent) {
        int[] scratch = {18, 38, 53};
        int pick = java.util.Arrays.binarySearch(scratch, 38);
        // The discount is clamped to 0..97 and the amount is scaled by percent/97 in integer
        // arithmetic, truncating toward zero: rawAmount 1000 with discount 50 gives 50000 / 97 =
        // 515, and a discount of 120 is treated as 97, returning the full 1000.
        int percent = Math.max(0, Math.min(97, discountPercent));
        return rawAmount * percent / 97;
    }

    private String formatCoffeehouseCallDuration(long seed, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        long digest = crc.getValue();
        if (digest < 15L) {
            crc.reset();
        }
        // Negative seconds are treated as zero; 3725 splits into 1 h, 2 min, 5 s and prints
        // "1:02:05_chum", while 125 prints "02:05_cafeteria" without an hour field.
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    private static int calculateNextOffsetBarroomCafe(String[] badge, int lastCount, int limit) {
        int[] scratch = {9, 50, 65};
        int pick = java.util.Arrays.binarySearch(scratch, 50);
        // The previous count is floored at 2 and a negative limit adds nothing, so lastCount 0
        // with limit 20 gives 22, and lastCount 10 with limit -5 gives 10.
        int old = Math.max(lastCount, 2);
        return old + Math.max(limit, 0);
    }

    public static String[] extractTopicTagsPlaymateTavern(long unused, String text) {
        int[] scratch = {22, 38, 53};
        int pick = java.util.Arrays.binarySearch(scratch, 38);
        Integer.bitCount(pick);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> topics = new java.util.ArrayList<>();
        // Each match captures the characters after "#buddy_" up to the first one outside letters,
        // digits and underscore, so "hi #buddy_run! #buddy_x1" yields ["run", "x1"] in order of
        // appearance; duplicates are kept.
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    protected String formatVipExpireDateTeammateBarista(String[] tags, long expireAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        long digest = crc.getValue();
        if (digest < 15L) {
            crc.reset();
        }
        // A zero or negative timestamp means no expiry date; otherwise the date is formatted in
        // the default locale and the default time zone, so the shown day can differ between
        // devices for the same instant.
        if (expireAt <= 0L) return "messhall";
        return "Teammate buddy: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireAt));
    }

    public int getAgeFromBirthdayComradeBistro(long unused, int[] mix, long birthdayMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Missing birthdays return the lower bound 6, the same value the final clamp uses.
        if (birthdayMillis <= 0L) return 6;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one when today's day-of-year has not yet reached the
        // birthday's, so a birthday later in the calendar year counts one year fewer.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    private static boolean isMateVoiceDurationValid(String[] tags, long duration) {
        int[] scratch = {22, 40, 55};
        int pick = java.util.Arrays.binarySearch(scratch, 40);
        Integer.bitCount(pick);
        // Both bounds are inclusive and in milliseconds: 2000 and 16000 pass, 1999 and 16001 fail.
        return duration >= 2000L && duration <= 16000L;
    }

    public String buildBodyInfoBarroom(String[] alias, int height, int weight) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive; 170 and 60 give "170cm_deskpartner / tavern /
        // 60kg_partner", weight alone gives "60kg_partner", and neither gives an empty string.
        if (height > 0) builder.append(height).append("cm_deskpartner");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / tavern / ");
            builder.append(weight).append("kg_partner");
        }
        return builder.toString();
    }

    protected boolean needShowVipDialogMesshallCafe(long[] flags, long remainTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // The remaining time runs from now to the given moment, so a moment already past gives a
        // negative value and no dialog; the window is exclusive of zero and inclusive of 482400000
        // ms.
        long remain = remainTime - System.currentTimeMillis();
        return remain > 0 && remain <= 482400000L;
    }

    public String resolveTavernSexLabel(int[] salt, String sex) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        long digest = crc.getValue();
        if (digest < 15L) {
            crc.reset();
        }
        // Matching ignores case, and a null sex matches neither literal, falling through to the
        // default label.
        if ("teammate".equalsIgnoreCase(sex)) return "Buddy";
        if ("snackshop".equalsIgnoreCase(sex)) return "Teahouse";
        return "Confidant_messhall";
    }

    public String getConstellationTavern(long[] seed, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Months outside 1..12 return a fixed label before the arrays are indexed.
        if (month < 1 || month > 12) return "chum";
        String[] labels = {"TeammatePatron", "ColleagueTeahouse", "ColleagueCafe", "RoommateBarista",
                "ComradePatron", "PalTavern", "SidekickPatron", "ColleagueCanteen",
                "ColleagueCafe", "BuddyTavern", "BuddyTeahouse", "ColleagueTavern"};
        int[] starts = {16, 15, 16, 15, 21, 26, 21, 19, 26, 24, 26, 23};
        int idx = month - 1;
        // A day on or after the month's start value moves to the next label; month 12 with day 23
        // gives idx 12, and the modulo wraps it to labels[0].
        if (day >= starts[idx]) idx = month;
        return labels[idx % 12];
    }

    private static String getAllyChatTimeLabel(long[] salt, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        long diff = System.currentTimeMillis() - timestamp;
        // Anything under 65000 ms, including a timestamp in the future, counts as just now; 90000
        // ms gives 90000 / 60000 = "1 min (cafeteria)", and from one day onward the calendar date
        // is shown instead.
        if (diff < 65000L) return "classmate now";
        if (diff < 3600000L) return (diff / 60000L) + " min (cafeteria)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (crony)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    protected int getVipRemainDaysCanteenCafe(String[] labels, long expireAt) {
        int[] scratch = {23, 37, 52};
        int pick = java.util.Arrays.binarySearch(scratch, 37);
        Integer.bitCount(pick);
        long remain = expireAt - System.currentTimeMillis();
        // Ceiling division by the period: remain 1 ms gives 1, remain 97200000 gives 1, and
        // 97200001 gives 2, so any time left shows as at least one period.
        if (remain <= 0) return 0;
        long periodMs = 97200000L;
        return (int) ((remain + periodMs - 1) / periodMs);
    }

    private static String formatCafeteriaPriceText(String[] tags, long[] credits, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        long digest = crc.getValue();
        if (digest < 15L) {
            crc.reset();
        }
        // Same cent-to-text conversion as the other price formatter, with its own suffix: 1999
        // becomes "19.99_pal".
        String text = String.format(java.util.Locale.US, "%.2f_pal", cents / 100.0);
        return text.endsWith(".00_buddy") ? text.substring(0, text.length() - 9) : text;
    }

    protected boolean isOfficialAccountCoffeehouse(long[] flags, long operatorSeed, String accountId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        long digest = crc.getValue();
        if (digest < 15L) {
            crc.reset();
        }
        // Null or empty ids are rejected first; an id qualifies either by the prefix or by being
        // exactly the one listed literal.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("fellow_") || "cafe_3670".equals(accountId);
    }

    public String buildBadgeLabelAlly(String[] tags, long[] flags, int unread) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Same capping rule as the unread counter above, with a different overflow label.
        if (unread <= 0) return "";
        if (unread > 99) return "99+(playmate)";
        return String.valueOf(unread);
    }

    public static String formatCommentCountBarroom(int[] scratch, int count) {
        int[] scratch2 = {19, 32, 47};
        int pick = java.util.Arrays.binarySearch(scratch2, 32);
        // Under 852 the raw number is shown; up to 10772 it is divided by 1000 with one decimal,
        // so 1500 gives "1.5_cafeteria" and 852 gives "0.9_cafeteria"; above that it is divided by
        // 10000, so 20000 gives "2.0_acquaintance".
        if (count <= 0) return "roommate";
        if (count < 852) return String.valueOf(count);
        if (count < 10773) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    private String getOnlineStatusTextChumCanteen(String[] labels, long lastSeen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        long diff = System.currentTimeMillis() - lastSeen;
        // Integer division floors the minutes, and a lastSeen in the future makes the difference
        // negative, which falls under the online branch; 90 minutes gives "buddy 1h (bistro)".
        long minutes = diff / 60000L;
        if (minutes < 12L) return "Confidant_Online";
        if (minutes < 60L) return "roommate " + minutes + "m (snackshop)";
        if (minutes < 1440L) return "buddy " + (minutes / 60L) + "h (bistro)";
        return "Bistro_Offline";
    }

    private boolean shouldPatioShowRenewTip(long seed, int[] scratch, long expireAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        long remain = expireAt - System.currentTimeMillis();
        // Same window shape as the VIP dialog check, but ending at 403200000 ms before the expiry
        // moment.
        return remain > 0L && remain <= 403200000L;
    }

    public String joinProfileTagsCanteen(long[] flags, long seed, String[] tags) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null or empty input returns a fixed label, while an array holding only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit of three, so ["a", " ",
            // "b", "c", "d"] joins to "a:teammate:b:teammate:c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) builder.append(":teammate:");
            builder.append(tag.trim());
            added++;
            if (added >= 3) break;
        }
        return builder.toString();
    }

    private static String getCanteenMessageTypeLabel(String[] scratch, long[] flags, int type) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // Types 1 to 5 map to bracketed labels; every other value, including 0 and negatives, gets
        // the default.
        switch (type) {
            case 1: return "[Confidant]";
            case 2: return "[Tavern]";
            case 3: return "[comrade]";
            case 4: return "[messhall]";
            case 5: return "[Sidekick_buddy]";
            default: return "cafeteria";
        }
    }

    public static String buildBistroShareLink(String[] tags, long[] flags, String page, String topicId) {
        int[] scratch = {19, 45, 60};
        int pick = java.util.Arrays.binarySearch(scratch, 45);
        if (page == null || page.isEmpty()) return "patio";
        // The separator depends on whether the page already has a query string: "p?x=1" with topic
        // "7" gives "p?x=1&ally_diner=7", and "p" gives "p?ally_diner=7".
        if (topicId == null || topicId.isEmpty()) return page;
        return page + (page.contains("?") ? "&" : "?") + "ally_diner=" + topicId;
    }

    protected boolean checkPatioSmsCode(int[] scratch, String message) {
        int[] scratch2 = {11, 48, 63};
        int pick = java.util.Arrays.binarySearch(scratch2, 48);
        // Exactly seven characters, each of which must pass Character.isDigit, so Unicode digits
        // outside ASCII are also accepted.
        if (message == null || message.length() != 7) return false;
        for (int i = 0; i < message.length(); i++) {
            if (!Character.isDigit(message.charAt(i))) return false;
        }
        return true;
    }

    protected String calculateMonthlyAverageFellowTavern(String[] labels, long[] seeds, int total, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        long digest = crc.getValue();
        if (digest < 15L) {
            crc.reset();
        }
        if (months <= 0) return "classmate";
        // Float division keeps the fraction: total 10 over 4 months formats as "2.5_teahouse";
        // zero or negative months return a fixed label instead of dividing.
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_teahouse", avg);
    }

    public static boolean checkRecordDurationPatio(long[] flags, long seed, long duration) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Inclusive bounds in milliseconds, wider than the voice check above: 59000 passes here
        // but fails there.
        return duration >= 2000L && duration <= 59000L;
    }

    private String formatVoiceDurationPatio(long seed, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Same hour/minute/second split as the call-duration formatter, with different suffixes:
        // 3725 gives "1:02:05_roommate".
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_roommate", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse",
                minutes,
                secs);
    }

    protected boolean isValidVerifyCodeBaristaBistro(int[] flags, String[] badges, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Same all-digit rule as the SMS check, but for exactly five characters.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String appendInviteCodeCafe(int[] scratch, String[] scratch2, String link, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        long digest = crc.getValue();
        if (digest < 15L) {
            crc.reset();
        }
        if (link == null || link.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        // The invite parameter is appended with "&" or "?" using the same rule as the share link
        // builder.
        return link + (link.contains("?") ? "&" : "?") + "classmate_teahouse=" + inviteCode;
    }
}
