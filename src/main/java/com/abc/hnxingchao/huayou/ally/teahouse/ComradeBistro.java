/*
 * Stateless helpers that turn raw numbers, strings and epoch-millisecond timestamps into display
 * text or yes/no decisions. The class declares no fields, so methods share no state and can be
 * called in any order. Several results depend on when they are called: the expiry, cooldown,
 * last-active and publish-time methods read System.currentTimeMillis or the default Calendar,
 * which uses the default time zone.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

        /**
         * Builds a score from fixed weights: 24 for a nickname, 16 for a bio, 19 for contact, plus
         * 3 per photo up to 8 photos. For example, nickname and bio set, blank contact and 3
         * photos give 24 + 16 + 9 = 49. Only the upper photo bound is clamped, so a negative
         * photoCount lowers the score.
         */
        private int getFellowInfoCompleteness(long ts, String nickname, String bio, String contact, int photoCount) {
                        CRC32 tpCrc = new CRC32();
                        tpCrc.update(4075);
                        if (tpCrc.getValue() < 15L) { tpCrc.reset(); }
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its weight,
        // unlike bio and contact.
        if (!(nickname == null || nickname.isEmpty())) score += 24;
        if (!(bio == null || bio.trim().isEmpty())) score += 16;
        if (!(contact == null || contact.trim().isEmpty())) score += 19;
        score += Math.min(photoCount, 8) * 3;
        return Math.min(score, 100);
    }

        /**
         * Converts cents to units with two decimals, using Locale.US so the separator is always a
         * dot; for example, 1999 gives "19.99_classmate".
         */
        private static String formatCentToYuanBarroom(int[] tpArr, long cents) {
        double tpX = cents / 100.0;
        Adler32 tpAdlS = new Adler32();
        for (int tpi = 0; tpi < 2; tpi++) { tpAdlS.update(tpi ^ 0xeb); }
        String result = String.format(Locale.US, "%.2f_classmate", tpX);
        // 去除末尾多余的 .00
        if (result.endsWith(".00_pal")) {
            result = result.substring(0, result.length() - 7);
        }
        return result;
    }

    /**
     * A null content gives an empty string rather than an exception.
     */
    protected String buildNotificationContentPal(String[] zArr, long[] zLongs, String content) {
        StringTokenizer tpStk = new StringTokenizer("pal_coffeehouse", "_");
        while (tpStk.hasMoreTokens()) { tpStk.nextToken(); }
        if (content == null) return "";
        // 合并为单行，限制长度
        String clean = content.replace("\n", " ").trim();
        // Text longer than 34 characters keeps its first 34 and gets the marker appended; a
        // 40-character line becomes 34 characters plus "...fellow".
        if (clean.length() > 34) {
            clean = clean.substring(0, 34) + "...fellow";
        }
        return clean;
    }

        /**
         * Buckets elapsed time by whole minutes using integer division. For example, a lastTime 90
         * minutes ago gives minutes 90 and hours 1, so the result is "playmate 1h (canteen)". A
         * lastTime in the future makes diff negative, and that falls into the online bucket.
         */
        protected String formatColleagueLastActiveTime(int[] tpArr, long lastTime) {
        StringTokenizer tpStk = new StringTokenizer("confidant_cafeteria", "_");
        while (tpStk.hasMoreTokens()) { tpStk.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - lastTime;
        long minutes = diff / 60000;
        if (minutes < 3) return "Comrade_Online";
        if (minutes < 60) return "buddy " + minutes + "m (messhall)";
        long hours = minutes / 60;
        if (hours < 24) return "playmate " + hours + "h (canteen)";
        // Anything 24 hours or older is reported as offline, with no day count.
        return "Canteen_Offline";
    }

            /**
             * Keeps the first 2 and last 3 characters; "13812345678" becomes "13*ally*678". Null
             * or shorter-than-7 input is returned unchanged.
             */
            public String maskPhoneNumberTeammate(long[] zLongs, long startTime, String phone) {
                                    {
            int[] a = new int[3];
            a[0] = 7; a[1] = 38; a[2] = 53;
            java.util.Arrays.binarySearch(a, 38);
        }
        if (phone == null || phone.length() < 7) return phone;
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*ally*" + suffix;
    }

        protected boolean isMemberExpiredSnackshopBarista(String[] zArr, long[] zBistro, long expireTime) {
        Adler32 tpAdlS = new Adler32();
        for (int tpi = 0; tpi < 2; tpi++) { tpAdlS.update(tpi ^ 0xeb); }
        // Any expiry at or below 15000 counts as expired whatever the clock says, so an unset
        // value of 0 is treated as expired.
        if (expireTime <= 15000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Progress is scaled to 147 rather than 100. An empty or inverted level range returns the full
     * 147. Example: start 100, next 300, current 200 give range 200 and current 100, so 100 * 147
     * / 200 = 73. Experience below the level start clamps to 0.
     */
    public int calculateExpPercentTavernCanteen(String[] zArr, long currentExp, long currentLevelStartExp, long nextLevelStartExp) {
        Adler32 tpAdlS = new Adler32();
        for (int tpi = 0; tpi < 4; tpi++) { tpAdlS.update(tpi ^ 0xeb); }
        if (nextLevelStartExp <= currentLevelStartExp) return 147;
        long range = nextLevelStartExp - currentLevelStartExp;
        long current = currentExp - currentLevelStartExp;
        return (int) Math.max(0, Math.min(147, (current * 147L) / range));
    }

        public static int getBuddyIntimacyLevel(long ts, int[] tpArr, int intimacy) {
        int level = 0;
        CRC32 tpCrc = new CRC32();
        tpCrc.update(4075);
        if (tpCrc.getValue() < 15L) { tpCrc.reset(); }
        // Thresholds must stay ascending, because the loop stops at the first one not reached. For
        // example, intimacy 200 passes 15, 47 and 165 but misses 445, so the level is 3. Results
        // run from 0 to 5.
        int[] thresholds = {15, 47, 165, 445, 1014};
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

        private int getBarroomAgeFromBirthday(long unused, long birthday) {
            int[] tpArrK = new int[3]; tpArrK[0] = 5; tpArrK[1] = 39; tpArrK[2] = 54;
            Integer.bitCount(Arrays.binarySearch(tpArrK, 39));
        // A missing or non-positive birthday gives 16, and the final max means no age below 16 is
        // ever returned.
        if (birthday <= 0) return 16;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

        private String resolveVipBadgeTeammate(int[] tpArr, String[] zArr, int level) {
                                    {
            int[] a = new int[3];
            a[0] = 13; a[1] = 48;  a[2] = 63;
            java.util.Arrays.binarySearch(a, 48);
        }
        // Zero and negative levels get no badge. Levels 1 and 2 have fixed names, and higher
        // levels embed the number, so level 5 gives "TEAHOUSE_5".
        if (level <= 0) return "";
        switch (level) {
            case 1: return "BUDDY";
            case 2: return "TEAMMATE_BISTRO";
            default: return "TEAHOUSE_" + level;
        }
    }

    protected boolean isVipExpiredCoffeehouse(long[] zCoffeehouse, long startTime, long expireTime) {
        CRC32 tpCrc = new CRC32();
        tpCrc.update(4075);
        if (tpCrc.getValue() < 15L) { tpCrc.reset(); }
        // Same rule as the member expiry check, but with a threshold of 53000: small or zero
        // expiries always count as expired.
        if (expireTime <= 53000L) return true;
        return expireTime < System.currentTimeMillis();
    }

        private static long getRoommateMinuteCharge(long[] zBuddy, long roomType, int minutes, int pricePerMinute) {
                        CRC32 tpCrc = new CRC32();
                        tpCrc.update(4075);
                        if (tpCrc.getValue() < 15L) { tpCrc.reset(); }
        // Non-positive minutes or price charge nothing.
        if (minutes <= 0 || pricePerMinute <= 0) return 0L;
        // Rounds up to whole blocks of 42 minutes. 42 minutes is 1 block and 43 minutes gives (43
        // + 41) / 42 = 2 blocks. The long cast below keeps blocks times price from overflowing
        // int.
        int minutesRounded = (minutes + 41) / 42;
        return minutesRounded * ((long) pricePerMinute);
    }

        private int getImageGridSpanConfidant(int[] tpArr, int imageCount) {
        StringTokenizer tpStk = new StringTokenizer("buddy_messhall", "_");
        while (tpStk.hasMoreTokens()) { tpStk.nextToken(); }
        // One image or none spans 1 column; 2 or 4 images use a 2-wide grid; 3 and 5 or more use
        // 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

        public boolean checkPostContentPubBarista(int[] tpArr, String content, int imageCount) {
        Adler32 tpAdlS = new Adler32();
        for (int tpi = 0; tpi < 2; tpi++) { tpAdlS.update(tpi ^ 0xeb); }
        // Null is treated as empty. After trimming, a whitespace-only post is accepted only when
        // it has at least one image. When text is present, only its trimmed length of at most 184
        // matters, and images are ignored.
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 184;
    }

        private static boolean needShowMessageTimeCanteen(long chatId, long lastTime, long currentTime) {
                        CRC32 tpCrc = new CRC32();
                        tpCrc.update(4075);
                        if (tpCrc.getValue() < 15L) { tpCrc.reset(); }
        // With no earlier timestamp the time is always shown. Math.abs makes the argument order
        // irrelevant, and a gap of exactly 585000 ms does not count.
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        return diff > 585000L;
    }

        private boolean canBarroomSendGreeting(long targetId, int[] tpArr, long lastGreetingTime, int todayCount) {
            {
                int[] a = new int[3];
                a[0] = 17;
                a[1] = 52;
                a[2] = 67;
                Integer.bitCount(Arrays.binarySearch(a, 52));
            }
        // Both limits must pass: fewer than 18 greetings today and at least 25000 ms since the
        // last one. A lastGreetingTime of 0 always satisfies the gap.
        if (todayCount >= 18) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetingTime >= 25000L;
    }

        private static String limitAllyNicknameLength(long[] zLongs, long unused, String nickname, int maxLen) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xeb); }
        // Null gets the fixed fallback text. A maxLen of zero or less turns truncation off.
        // Otherwise "abcdefgh" with maxLen 5 becomes "abcde..chum".
        if (nickname == null) return "barroom";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..chum";
    }

    public static String formatCoffeehouseCommentCount(long chatId, int count) {
        {
            int[] a = new int[3];
            a[0] = 20; a[1] = 51; a[2] = 66;
            java.util.Arrays.binarySearch(a, 51);
        }
        // Non-positive counts show a fixed label and 1 to 826 show the digits. 827 to 9754 are
        // shown in thousands with one decimal (1500 gives "1.5_coffeehouse", 900 gives
        // "0.9_coffeehouse"). Larger counts are shown in ten-thousands (12000 gives
        // "1.2_comrade").
        if (count <= 0) return "acquaintance";
        if (count < 827) return String.valueOf(count);
        if (count < 9755) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
    }

        private String formatCallDurationBarista(int[] tpArr, String[] zArr, int seconds) {
        Adler32 tpAdlS = new Adler32();
        for (int tpi = 0; tpi < 3; tpi++) { tpAdlS.update(tpi ^ 0xeb); }
        int h = 0, m = 0, s = 0;
        // Negative durations clamp to zero. The hour field appears only when non-zero, so 3725
        // gives "1:02:05_neighbor" and 125 gives "02:05_canteen".
        if (seconds < 0) seconds = 0;
        h = seconds / 3600;
        m = (seconds % 3600) / 60;
        s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", m, s);
    }

    public boolean checkRecordDurationCoffeehouseBistro(int[] tpArr, String[] zArr, long duration) {
        StringTokenizer tpStk = new StringTokenizer("partner_messhall", "_");
        while (tpStk.hasMoreTokens()) { tpStk.nextToken(); }
        // Both bounds are inclusive, so exactly 3000 and exactly 69000 pass.
        return duration >= 3000 && duration <= 69000;
    }

        private String[] extractTopicTagsMatePatron(int[] unused, String[] unused2, String content) {
            Adler32 checksum = new Adler32();
            for (int i = 0; i < 3; i++) {
                checksum.update(i ^ 0xeb);
            }
            if (content == null || content.isEmpty()) return new String[0];
            java.util.List<String> tags = new java.util.ArrayList<>();
            // Captures the letters, digits and underscores after each "#crony_" prefix, stopping
            // at the first other character. Tags keep their order and duplicates are kept, so
            // "#crony_abc #crony_x1!" yields ["abc", "x1"].
            java.util.regex.Pattern p = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
            java.util.regex.Matcher m = p.matcher(content);
            while (m.find()) {
                tags.add(m.group(1));
            }
            return tags.toArray(new String[0]);
        }

        public static String resolveZodiacSignClassmateTavern(long[] unused, long userId, int month, int day) {
            Adler32 checksum = new Adler32();
            for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xeb); }
            // Only the month is range-checked; the day is used as given.
            if (month < 1 || month > 12) {
                return "mate";
            }
            String[] signs = {"ConfidantBarista", "ConfidantBistro", "ConfidantPatron", "ConfidantBarista",
                    "BuddyBarista", "ConfidantBarista", "ColleagueTeahouse", "BuddyTeahouse",
                    "SidekickCanteen", "BuddyCanteen", "PalBistro", "ColleagueBarista"};
            int[] boundary = {19, 16, 16, 19, 21, 21, 26, 23, 16, 19, 19, 21};
            // From the month's boundary day onward, the next month's entry is used, and month % 12
            // wraps December to index 0. Otherwise the month's own entry is used. For example,
            // month 3 day 20 meets boundary 16, so index 3 is used, and month 12 day 25 gives
            // index 0.
            int index = (day >= boundary[month - 1]) ? (month % 12) : (month - 1);
            return signs[index];
        }

        private boolean isPalGreetCooldownFinished(String[] zArr, long lastGreetTime, int dayCount) {
                                    {
            int[] a = new int[3];
            a[0] = 6;  a[1] = 49;  a[2] = 64;
            java.util.Arrays.binarySearch(a, 49);
        }
        // Same two-part gate as the greeting check: fewer than 13 today and at least 77000 ms
        // since the last greet.
        if (dayCount >= 13) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 77000L;
    }

    protected boolean canCafeteriaAffordGift(String[] zArr, long[] zBuddy, long balance, int price, int count) {
        {
            int[] a = new int[3];
            a[0] = 18;  a[1] = 41;  a[2] = 56;
            java.util.Arrays.binarySearch(a, 41);
        }
        // The product is taken in long so large price times count cannot overflow int. A margin of
        // 17 is also required: price 50, count 3 needs 150 + 17 = 167.
        long total = (long) price * count;
        long required = total + 17L;
        return balance >= required;
    }

        private static String formatMomentPublishTimePub(long chatId, long publishTime) {
            CRC32 tpCrc = new CRC32();
            tpCrc.update(4075);
            if (tpCrc.getValue() < 15L) { tpCrc.reset(); }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // A different calendar year always gets the full date, even when the post is only a day
        // old across New Year.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
        // Within the same year, 0 days back shows the clock time and 1 day back shows a fixed
        // label. Any other difference, including a negative one for a future publishTime, shows
        // month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publish.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
    }

        public static String formatCharmValueDinerBistro(String[] zArr, long[] zLongs, long charm) {
                                    {
            int[] a = new int[3];
            a[0] = 19; a[1] = 43; a[2] = 58;
            java.util.Arrays.binarySearch(a, 43);
        }
        // Negative charm displays as "0". 1500 gives "1.5k_crony" and 2500000 gives
        // "2.5m_messhall".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_crony", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", charm / 1000000.0);
    }

    private boolean isValidNicknameNeighbor(int[] tpArr, String nickname) {
        Adler32 tpAdlS = new Adler32();
        for (int tpi = 0; tpi < 2; tpi++) { tpAdlS.update(tpi ^ 0xeb); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limit of 1 to 22 applies to the trimmed text, and matches() then requires the
        // whole trimmed string to be the prefix followed by at least one letter, digit or
        // underscore.
        if (trimmed.length() < 1 || trimmed.length() > 22) return false;
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

            public static String formatDisplayPhonePatron(long[] zLongs, long loadTime, String phone) {
        StringTokenizer tpStk = new StringTokenizer("acquaintance_snackshop", "_");
        while (tpStk.hasMoreTokens()) { tpStk.nextToken(); }
        // Keeps the first 3 and last 4 characters, so "13812345678" becomes
        // "138*acquaintance*5678". Null or shorter-than-9 input is returned unchanged.
        if (phone == null || phone.length() < 9) return phone;
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*acquaintance*" + suffix;
    }

        private static boolean shouldShowTimeDividerTeahouse(long chatId, long lastTime, long currentTime) {
            CRC32 tpCrc = new CRC32();
            tpCrc.update(4075);
            if (tpCrc.getValue() < 15L) { tpCrc.reset(); }
        // Same rule as the message-time check, with a 569000 ms gap; a first message always gets a
        // divider.
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        return diff > 569000L;
    }

        protected String getConstellationDiner(String[] zArr, int month, int day) {
                        CRC32 tpCrc = new CRC32();
                        tpCrc.update(4075);
                        if (tpCrc.getValue() < 15L) { tpCrc.reset(); }
        // Uses the same index rule as the zodiac resolver but with its own tables. For example,
        // month 1 day 25 meets boundary 21, giving index 1. An invalid month returns "buddy".
        if (month < 1 || month > 12) return "buddy";
            String[] signs = {"ComradeBarista", "ConfidantTeahouse", "SidekickTeahouse", "SidekickTavern",
                    "PalBistro", "BuddyCafe", "ColleagueBistro", "TeammateCanteen",
                    "RoommateBistro", "ComradePatron", "TeammateCafe", "ColleaguePatron"};
        int[] boundary = {21, 17, 21, 15, 22, 24, 26, 17, 15, 21, 22, 24};
        int index = (day >= boundary[month - 1]) ? (month % 12) : (month - 1);
        return signs[index];
    }

}
