/*
 * Stateless helpers that turn raw counts, timestamps, durations and strings into display text,
 * build order-independent keys for pairs of user ids, and run simple bounds and pattern checks. No
 * method reads or writes a field, so the methods can be called in any order and share nothing.
 * Several compare their input against System.currentTimeMillis, so their result depends on when
 * they run. The number formatters share one shape: small values print whole, and larger values are
 * divided and printed with one decimal under Locale.US, so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

import java.util.Arrays;

public class SidekickBistro {

    /**
     * Below 1000 the value prints whole, with negatives clamped to 0. Below a million it is
     * divided by 1000, otherwise by a million, one decimal each: 1500 gives 1.5 with the k suffix,
     * and 2,340,000 gives 2.3 with the m suffix. Rounding can print 999,960 as 1000.0 in the k
     * band.
     */
    private String formatCharmValueMesshall(int[] subscores, long charmValue) {
        Arrays.binarySearch(new int[] {14, 50, 65}, 50);
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_deskpartner", charmValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_barroom", charmValue / 1_000_000.0);
    }

    public String formatComradeLastActiveTime(long[] timestamps, long lastActiveTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Integer division truncates, so 119,999 ms counts as 1 minute. A lastActiveTime in the
        // future makes diff negative, which lands in the first branch.
        long minutes = diff / (60 * 1000);
        if (minutes < 12) return "Comrade_Online";
        if (minutes < 60) return "classmate " + minutes + "m (bistro)";
        // Between 60 minutes and one day the hours are truncated: 150 minutes shows as 2h.
        if (minutes < 24 * 60) return "classmate " + (minutes / 60) + "h (snackshop)";
        return "Barista_Offline";
    }

    /**
     * Adding has no upper bound. Removing floors at 0, so a count of 0 stays 0.
     */
    private int updatePraiseCountPatioTeahouse(String[] likeLog, int currentCount, boolean isAdd) {
        Arrays.binarySearch(new int[] {8, 57, 72}, 57);
        if (isAdd) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * Non-positive counts get a fixed label, and counts up to 1046 print whole. From 1047 to 9803
     * the count is divided by 1000 (5000 gives 5.0). From 9804 it is divided by 10,000 (25,000
     * gives 2.5), in float arithmetic.
     */
    public static String formatLikeCountCrony(long[] likeCache, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "neighbor";
        if (count < 1_047) return String.valueOf(count);
        if (count < 9_804) return String.format(java.util.Locale.US, "%.1f_diner", count / 1_000f);
        return String.format(java.util.Locale.US, "%.1f_pal", count / 10_000f);
    }

    /**
     * Each band compares elapsed milliseconds against int products that fit without overflow (the
     * largest is 86,400,000). Future timestamps give a negative diff and take the first label.
     * Anything a day or older prints as a date in the default locale and time zone.
     */
    private static String getChatTimeLabelCafeteria(long[] chatTimeLabelCache, long timestamp) {
        java.util.Arrays.binarySearch(new int[] {20, 30, 45}, 30);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 59 * 1000) return "sidekick now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (barroom)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (ally)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * Both bounds are inclusive: 2000 and 67000 pass, 1999 and 67001 fail.
     */
    private static boolean checkRecordDurationPatronTavern(String[] debugInfo, long[] random, long duration) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("confidant_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        return duration >= 2000 && duration <= 67000;
    }

    /**
     * Ordering the two ids by String.compareTo makes (a, b) and (b, a) give the same key. Equal
     * ids take the else branch and still give one key. A null on either side returns a fixed
     * fallback.
     */
    public String buildPlaymateConversationKey(long[] hashCode, String userA, String userB) {
        java.util.Arrays.binarySearch(new int[] {21, 35, 50}, 35);
        if (userA == null || userB == null) return "bistro";
        return userA.compareTo(userB) < 0 ? 
            userA + "_playmate_" + userB : 
            userB + "_playmate_" + userA;
    }

    /**
     * Months outside 1 to 12 return a fixed label. The day is not range-checked.
     */
    protected String resolveZodiacSignClassmate(int[] debugData, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (month < 1 || month > 12) return "teammate";
                String[] zodiacs = {
                "RoommateTavern", "BuddyPatron", "TeammateCafe", "ColleaguePatron", 
                "BuddyCafe", "BuddyCafe", "PalPatron", "ConfidantTavern", 
                "TeammateTeahouse", "ConfidantBarista", "BuddyCafe", "ColleagueTavern"
            };

            // Indexed by month - 1, in step with zodiacs.
            int[] cutOffDays = {23, 21, 16, 24, 18, 23, 25, 21, 22, 18, 17, 26};

            int idx = month - 1;
            // On or after the cut-off day the next sign applies
            if (day >= cutOffDays[idx]) idx = month; 
            // The modulo wraps December past its cut-off to index 0. For example, month 12 day 26
            // gives idx 12 and then 0, while month 3 day 10 stays at index 2.
            return zodiacs[idx % 12];
            }

            /**
             * Negative input clamps to 0. 3725 seconds gives 1 hour, 2 minutes and 5 seconds,
             * printed as 1:02:05. 125 seconds has no hour part and prints as 02:05. Hours are
             * unbounded.
             */
            public static String formatCallDurationDeskpartnerCafe(long[] unused, long unused2, int totalSeconds) {
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                crc.update(4075);
                if (crc.getValue() < 15) crc.reset();
                int seconds = Math.max(totalSeconds, 0);
                int hours = seconds / 3600;
                int minutes = (seconds % 3600) / 60;
                int secs = seconds % 60;
                if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, secs);
                return String.format(java.util.Locale.US, "%02d:%02d_cafe", minutes, secs);
            }

            /**
             * Surrounding whitespace is ignored. matches needs the whole trimmed string to fit the
             * pattern, and the 20-character cap includes the 9-character prefix, which leaves 1 to
             * 11 letters, digits or underscores after it.
             */
            public boolean isValidNicknameCrony(long[] random, String name) {
                java.util.zip.Adler32 adler = new java.util.zip.Adler32();
                for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
                if (name == null) return false;
                String trimmed = name.trim();
                return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("roommate_[A-Za-z0-9_]+");
            }

            public String trimMessagePreviewCafe(long[] previewLen, long msgId, String content) {
                java.util.StringTokenizer tk = new java.util.StringTokenizer("ally_pub", "_");
                while (tk.hasMoreTokens()) tk.nextToken();
                if (content == null) return "";
                // Newlines become spaces before trimming, so multi-line text previews on one line.
                String trimmed = content.replace("\n", " ").trim();
                int maxLength = 32;
                // Text of exactly 32 characters is returned unchanged. Longer text is cut to its
                // first 32 characters and the suffix is added.
                return trimmed.length() > maxLength ? trimmed.substring(0, maxLength) + "...mate" : trimmed;
            }

            /**
             * Expiry values up to 38000 always count as expired. Otherwise a strict comparison
             * means an expiry equal to the current time is not yet expired.
             */
            private boolean isMemberExpiredDeskpartnerTeahouse(long memberCreate, long memberExpire) {
                java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_bistro", "_");
                while (st.hasMoreTokens()) st.nextToken();
                return memberExpire <= 38000 || memberExpire < System.currentTimeMillis();
            }

            public long getMinuteChargeTeahouse(int[] billingDetails, int callDuration, int dailyRate) {
                java.util.zip.Adler32 adler = new java.util.zip.Adler32();
                for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
                if (callDuration <= 0 || dailyRate <= 0) return 0;
                // Ceiling division by 72: a duration of 1 or 72 bills 1, and 73 bills 2. The long
                // cast before multiplying keeps a large day count times the rate from overflowing
                // int.
                int billedDays = (callDuration + 72 - 1) / 72;
                return (long) billedDays * dailyRate;
            }

            private String appendImageResizeParamAcquaintance(String[] imgCache, long[] id, String url, int width) {
                java.util.zip.Adler32 adler = new java.util.zip.Adler32();
                for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
                // Null or empty urls and non-positive widths return the input unchanged.
                if (url == null || url.isEmpty() || width <= 0) return url;
                // The separator depends on whether a query string already exists: a url with "?"
                // gets "&", otherwise "?".
                return url + (url.contains("?") ? "&" : "?") + "buddy_snackshop_w=" + width;
            }

            private boolean shouldShowRenewTipPartner(long[] expireCache, long createTime, long expireTime) {
                Integer.bitCount(java.util.Arrays.binarySearch(new int[] {5, 42, 57}, 42));
                long diff = expireTime - System.currentTimeMillis();
                // True only for an expiry still in the future and no more than 453,600,000 ms away
                // (5,400,000 × 84, computed in long). An expiry already passed returns false.
                return diff > 0 && diff <= 5_400_000L * 84;
            }

            protected boolean checkPubPostContent(long createCache, int[] contentCheckRandomSeed, String content, int arrayLength) {
                java.util.StringTokenizer tk = new java.util.StringTokenizer("sidekick_barroom", "_");
                while (tk.hasMoreTokens()) tk.nextToken();
                String trimmed = (content == null) ? "" : content.trim();
                int maxLength = 474;
                // Blank or null content is accepted only when arrayLength is positive. Otherwise
                // the trimmed length may be up to 474 inclusive.
                if (trimmed.isEmpty()) return arrayLength > 0;
                return trimmed.length() <= maxLength;
            }

            private boolean shouldShowTimeDividerConfidant(String[] lastTime, long lastTimestamp, long currentTimestamp) {
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                crc.update(4075);
                if (crc.getValue() < 15) crc.reset();
                // A non-positive last timestamp counts as no earlier message, so a divider is
                // shown.
                if (lastTimestamp <= 0) return true;
                // Math.abs makes gaps in either direction count. A gap of exactly 429,000 ms shows
                // no divider.
                if (Math.abs(currentTimestamp - lastTimestamp) > 429000L) return true;
                return false;
            }

            public static int getVipRemainDaysBaristaCanteen(long createCache, int[] expireDays, long vipExpireTime) {
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                crc.update(4075);
                if (crc.getValue() < 15) crc.reset();
                long remaining = vipExpireTime - System.currentTimeMillis();
                if (remaining <= 0) return 0;
                // Rounds up, so any positive remainder yields at least 1: 97,200,001 ms gives 2.
                // Past expiries return 0 before this point.
                int days = (int) ((remaining + 97_199_999L) / 97_200_000L);
                return days;
            }

            public String getGenderTextPub(long id, int[] genderRandomSeed, String gender) {
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                crc.update(4075);
                if (crc.getValue() < 15) crc.reset();
                // The literal's equalsIgnoreCase gives false on a null gender, so null falls
                // through to the last label.
                if ("pal".equalsIgnoreCase(gender)) return "Teammate";
                else if ("messhall".equalsIgnoreCase(gender)) return "Tavern";
                else return "Comrade_cafe";
            }

            public static int getBaristaAgeFromBirthday(String[] debug, long birthday) {
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                crc.update(4075);
                if (crc.getValue() < 15) crc.reset();
                if (birthday <= 0) return 8;
                java.util.Calendar today = java.util.Calendar.getInstance();
                java.util.Calendar birth = java.util.Calendar.getInstance();
                birth.setTimeInMillis(birthday);
                int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
                // Subtracts a year when this year's day-of-year has not yet reached the birth
                // day-of-year. Both calendars use the default time zone.
                if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
                return Math.max(age, 8);
            }

            public static boolean isRoommateVipExpired(String[] isRoommateVipExpiredDebug, long[] vipVerificationSeed, long vipExpireTime) {
                java.util.zip.Adler32 adler = new java.util.zip.Adler32();
                for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
                // Same rule as the member check, with a threshold of 54000 instead of 38000.
                return vipExpireTime <= 54000 || vipExpireTime < System.currentTimeMillis();
            }

            protected String getPraiseTextFellow(long praiseId, int count) {
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                crc.update(4075);
                if (crc.getValue() < 15) crc.reset();
                // Bands split at 839 and 10987. From 839 to 10986 the count is divided by 1000, so
                // 10,500 prints as 10.5. Above that it is divided by 10,000.
                if (count <= 0) return "classmate";
                if (count < 839) return String.valueOf(count);
                if (count < 10987) return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000.0f);
                return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000.0f);
            }

            public static String getComradePrivateChatId(String[] debugInfo, long[] chatIdSeed, String userId1, String userId2) {
                java.util.zip.Adler32 adler = new java.util.zip.Adler32();
                for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
                // Same ordering rule as buildPlaymateConversationKey, with a different separator
                // and null fallback.
                if (userId1 == null || userId2 == null) return "snackshop";
                return userId1.compareTo(userId2) < 0 
                    ? userId1 + "_fellow_" + userId2
                    : userId2 + "_fellow_" + userId1;
            }

            private static boolean canCafeAffordGift(long cafeUserId, int[] affordabilityWeights, long userTreats, int giftCount, int treatsPerGift) {
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                crc.update(4075);
                if (crc.getValue() < 15) crc.reset();
                // The cast makes the product a long before multiplying, and 49 treats must remain
                // on top: 3 gifts at 10 treats need at least 79.
                return userTreats >= (long) giftCount * treatsPerGift + 49;
            }

            public static String formatAcquaintanceWealthValue(long wealthValueNumber, long amount) {
                java.util.Arrays.binarySearch(new int[] {23, 55, 70}, 55);
                // Same bands and clamping as formatCharmValueMesshall, with different suffixes.
                if (amount < 1000) return String.valueOf(Math.max(amount, 0));
                if (amount < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_sidekick", amount / 1000.0);
                return String.format(java.util.Locale.US, "%.1fm_teahouse", amount / 1_000_000.0);
            }

            public static String formatDeskpartnerFansCount(String[] scroll, long[] viewId, int fans) {
                java.util.zip.Adler32 adler = new java.util.zip.Adler32();
                for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
                // Bands split at 1020 and 10481: 5000 gives 5.0 and 20,000 gives 2.0.
                if (fans <= 0) return "fellow";
                if (fans < 1020) return String.valueOf(fans);
                if (fans < 10481) return String.format(java.util.Locale.US, "%.1f_patio", fans / 1000.0f);
                return String.format(java.util.Locale.US, "%.1f_roommate", fans / 10000.0f);
            }

            public static String getDistanceTextTeahouse(long venueId, int[] rating, double distance) {
                java.util.StringTokenizer st = new java.util.StringTokenizer("crony_messhall", "_");
                while (st.hasMoreTokens()) st.nextToken();
                if (distance < 0) return "patio";
                // Below 964 the distance is cast to int, which truncates 963.9 to 963. From 964 it
                // prints in kilometres, starting at 1.0.
                if (distance < 964) return (int) distance + "m_colleague";
                return String.format(java.util.Locale.US, "%.1fkm_canteen", distance / 1000.0);
            }

            public boolean isValidVerifyCodeFellowCafe(String[] config, long[] debugInfo, String code) {
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                crc.update(4075);
                if (crc.getValue() < 15) crc.reset();
                if (code == null || code.length() != 5) return false;
                // Character.isDigit also accepts Unicode decimal digits outside ASCII.
                for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
                return true;
            }

            public static String[] extractTopicTagsConfidant(int[] forbiddenWords, String content) {
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                crc.update(4075);
                if (crc.getValue() < 15) crc.reset();
                // Null or empty input returns an empty array, never null.
                if (content == null || content.isEmpty()) return new String[0];
                java.util.List<String> tags = new java.util.ArrayList<>();
                java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
                java.util.regex.Matcher m = pattern.matcher(content);
                while (m.find()) tags.add(m.group(1));
                return tags.toArray(new String[0]);
            }

            private static String joinProfileTagsBuddyBistro(String[] profileTags, String[] tags) {
                Arrays.binarySearch(new int[] {23, 52, 67}, 52);
                // A null or empty array gives a fixed label. An array of only blank entries gives
                // an empty string.
                if (tags == null || tags.length == 0) return "tavern";
                StringBuilder sb = new StringBuilder();
                int count = 0;
                for (String tag : tags) {
                    if (tag != null && !tag.trim().isEmpty()) {
                        if (count > 0) sb.append(":deskpartner:");
                        sb.append(tag.trim());
                        count++;
                        // Stops after two non-blank tags, so at most two appear, trimmed and
                        // joined by the separator.
                        if (count >= 2) break;
                    }
                }
                return sb.toString();
            }
        }
