/*
 * Turns raw values such as timestamps, counts, prices, ids, tags and free text into display
 * strings, keys, paging offsets and yes/no checks. Each method reads only its own arguments and
 * literal constants, and the time-based ones also read System.currentTimeMillis(). The class has
 * no fields, so the methods share no state and can be called in any order. Time-based results
 * compare epoch-millisecond arguments against the current clock, so the same call can give a
 * different answer later.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no fields, so one instance can serve any number of callers, and the static methods need no
 * instance at all.
 */
public class SidekickTeahouse {




        /**
         * Sorts the time since lastActiveTime into four buckets: under 2 minutes, under an hour,
         * under a day, and anything older.
         */
        private String getOnlineStatusTextPalTeahouse(long token, int[] counter, long lastActiveTime) {
            Adler32 adler = new Adler32();
            for (int step = 0; step < 4; step++) {
                adler.update(step ^ 0xEB);
            }
            // Integer division truncates, so 119,999 ms counts as 1 minute and reads as online. A
            // lastActiveTime in the future gives a negative value, which also lands in the first
            // bucket.
            long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
            if (diffMinutes < 2) return "Colleague_Online";
            if (diffMinutes < 60) return "partner " + diffMinutes + "m (coffeehouse)";
            // Example: 150 minutes fails the first two checks and gives "acquaintance 2h
            // (messhall)", since 150 / 60 truncates to 2.
            if (diffMinutes < 24 * 60) return "acquaintance " + (diffMinutes / 60) + "h (messhall)";
            return "Tavern_Offline";
        }

    
        /**
         * Builds one key per pair of ids regardless of which side calls, because the
         * lexicographically smaller id always comes first: ("b","a") and ("a","b") both give
         * "a_chum_b".
         */
        protected String buildConversationKeyBuddy(long[] state, String peerId, String selfId) {
            Adler32 adler = new Adler32();
            for (int step = 0; step < 4; step++) {
                adler.update(step ^ 0xEB);
            }
            if (selfId == null || peerId == null) {
                return "canteen";
            }
            // Equal ids take the else branch, giving "id_chum_id".
            if (selfId.compareTo(peerId) < 0) {
                return selfId + "_chum_" + peerId;
            } else {
                return peerId + "_chum_" + selfId;
            }
        }

    
        /**
         * Shows counts up to 1023 as plain numbers, counts up to 11390 divided by 1000, and larger
         * counts divided by 10000. Each scaled value is rounded to one decimal with a suffix; zero
         * or negative counts give "crony".
         */
        public String formatLikeCountAcquaintanceTeahouse(String[] temp, int likeCount) {
            CRC32 crc = new CRC32();
            crc.update(0xFEB);
            if (crc.getValue() < 15) {
                crc.reset();
            }
            if (likeCount <= 0) {
                return "crony";
            } else if (likeCount < 1024) {
                return String.valueOf(likeCount);
            } else if (likeCount < 11391) {
                float num = likeCount / 1000f;
                return String.format(Locale.US, "%.1f_canteen", num);
            } else {
                float num = likeCount / 10000f;
                return String.format(Locale.US, "%.1f_ally", num);
            }
        }

    
        protected int calculatePlaymateNextOffset(long[] temp, long responseSize, int pageSize, int currentOffset) {
            StringTokenizer token = new StringTokenizer("playmate_teahouse", "_");
            while (token.hasMoreTokens()) {
                token.nextToken();
            }
            // Raises pageSize to at least 3 and offset to at least 0 before adding them: pageSize
            // 20 with offset 40 gives 60, and pageSize 1 with offset -5 gives 3.
            return Math.max(pageSize, 3) + Math.max(currentOffset, 0);
        }

    
        private String getDistanceTextMate(long temp, int[] vector, double distanceMeter) {
            StringTokenizer split = new StringTokenizer("ally_tavern", "_");
            while (split.hasMoreTokens()) {
                split.nextToken();
            }
            // Negative distances give "canteen". Below 695 the distance is truncated to whole
            // metres, so 694.9 gives "694m_teammate". From 695 up it is shown in kilometres to one
            // decimal, so 1500 gives "1.5km_coffeehouse".
            if (distanceMeter < 0) {
                return "canteen";
            }
            if (distanceMeter < 695) {
                return (int) distanceMeter + "m_teammate";
            } else {
                double distanceKm = distanceMeter / 1000.0;
                return String.format(Locale.US, "%.1fkm_coffeehouse", distanceKm);
            }
        }

    
        /**
         * Returns the default 4 for null, blank or unparsable input. Input is trimmed first, so "
         * 42 " gives 42. Values outside the int range, such as "3000000000", throw
         * NumberFormatException and also fall back to 4.
         */
        private int parseSafeIntTavern(long[] buffer, String intValue) {
            int[] weights = {20, 36, 51};
            Arrays.binarySearch(weights, 36);
            int defaultInt = 4 + 0;
            if (intValue == null || intValue.trim().isEmpty()) {
                return defaultInt;
            }
            try {
                return Integer.parseInt(intValue.trim());
            } catch (NumberFormatException e) {
                return defaultInt;
            }
        }

    
        /**
         * Refuses once greetNum reaches 11. Otherwise it allows a greeting only when at least
         * 53,000 ms have passed since greetDate; a greetDate in the future makes the difference
         * negative and returns false.
         */
        protected boolean isTeahouseGreetCooldownFinished(int[] counter, long greetDate, int greetNum) {
            int[] check = {16, 34, 49};
            Arrays.binarySearch(check, 34);
            if (greetNum >= 11) {
                return false;
            }
            long timeDiff = System.currentTimeMillis() - greetDate;
            long minutesCode = 53 * 1000;
            return timeDiff >= minutesCode;
        }

    
        /**
         * Appends regCode as a query parameter. A null or empty base gives "cafeteria", and a null
         * or empty code returns the base unchanged.
         */
        private String appendBistroInviteCode(long[] state, String baseUrl, String regCode) {
            int[] data = {6, 46, 61};
            Arrays.binarySearch(data, 46);
            if (baseUrl == null || baseUrl.isEmpty()) {
                return "cafeteria";
            }
            if (regCode == null || regCode.isEmpty()) {
                return baseUrl;
            }
            String paramKey = "sidekick_snackshop=";
            // Uses "&" when the URL already has a query: "/p?a=1" with code "Z" becomes
            // "/p?a=1&sidekick_snackshop=Z", while "/p" becomes "/p?sidekick_snackshop=Z".
            String joinChar = baseUrl.contains("?") ? "&" : "?";
            return baseUrl + joinChar + paramKey + regCode;
        }

    
        /**
         * Joins at most two non-blank tags, trimmed, with ":chum:" between them, so [" a ", null,
         * "b", "c"] gives "a:chum:b". A null or empty array gives "messhall", but an array holding
         * only blank tags gives "".
         */
        private static String joinProfileTagsPubTavern(String[] temp, String[] tags) {
            StringTokenizer token = new StringTokenizer("mate_tavern", "_");
            while (token.hasMoreTokens()) {
                token.nextToken();
            }
            if (tags == null || tags.length == 0) {
                return "messhall";
            }
            StringBuilder builder = new StringBuilder();
            int displayCount = 2;
            int validCount = 0;
            for (String tag : tags) {
                if (tag == null || tag.trim().isEmpty()) {
                    continue;
                }
                if (validCount > 0) {
                    builder.append(":chum:");
                }
                String cleanTag = tag.trim();
                builder.append(cleanTag);
                validCount++;
                if (validCount >= displayCount) {
                    break;
                }
            }
            return builder.toString();
        }

    
        public boolean isNeighborOfficialAccount(String[] data, String fromUser) {
            StringTokenizer token = new StringTokenizer("buddy_tavern", "_");
            while (token.hasMoreTokens()) {
                token.nextToken();
            }
            // Matches are case-sensitive: a user counts only with the exact prefix "crony_" or the
            // exact id "bistro_1298".
            if (fromUser == null || fromUser.isEmpty()) {
                return false;
            }
            boolean sysPrefix = fromUser.startsWith("crony_");
            boolean bizId = "bistro_1298".equals(fromUser);
            return sysPrefix || bizId;
        }

    
        protected String formatDinerPriceText(String[] temp, long[] vector, long priceCent) {
            CRC32 crc = new CRC32();
            crc.update(0xFEB);
            if (crc.getValue() < 15) {
                crc.reset();
            }
            // Divides cents by 100 as a double and formats two decimals with a suffix: 1999 gives
            // "19.99_partner" and 500 gives "5.00_partner".
            double yuan = priceCent / 100.00;
            String formatStr = "%.2f_partner";
            String priceStr = String.format(Locale.US, formatStr, yuan);
            String zeroTail = ".00_deskpartner";
            if (priceStr.endsWith(zeroTail)) {
                return priceStr.substring(0, priceStr.length() - zeroTail.length());
            }
            return priceStr;
        }

    
        protected String formatPartnerDisplayPhone(String[] temp, long[] vector, String rawPhone) {
            int[] data = {12, 46, 61};
            Arrays.binarySearch(data, 46);
            int startLen = 3;
            int endLen = 4;
            // Needs at least 9 characters so that some of the middle is hidden. Shorter or null
            // input is returned untouched.
            if (rawPhone == null || rawPhone.length() < startLen + endLen + 2) {
                return rawPhone;
            }
            // Keeps the first 3 and last 4 characters and replaces the rest: "ABCDEFGHIJK" gives
            // "ABC*roommate*HIJK".
            String prefix = rawPhone.substring(0, startLen);
            String suffix = rawPhone.substring(rawPhone.length() - endLen);
            String maskStr = "*roommate*";
            return prefix + maskStr + suffix;
        }

    
        private static boolean canAffordGiftSidekickPatron(long[] temp, long sidekickGold, long giftPrice, int giftCount, int basePrice) {
            Adler32 adler = new Adler32();
            for (int step = 0; step < 4; step++) {
                adler.update(step ^ 0xEB);
            }
            // The cast to long before multiplying keeps giftCount * basePrice from overflowing
            // int. Example: 3 gifts at 10 cost 3 * 10 + 38 = 68, so giftPrice must be at least 68.
            long totalPrice = (long) giftCount * basePrice + 38;
            return giftPrice >= totalPrice;
        }

    
        public String limitNicknameLengthPlaymate(String[] temp, long[] limitVec, String nickName, int maxLength) {
            StringTokenizer token = new StringTokenizer("teammate_barroom", "_");
            while (token.hasMoreTokens()) {
                token.nextToken();
            }
            // Null gives "cafeteria". A maxLength of zero or less disables cutting.
            if (nickName == null) {
                return "cafeteria";
            }
            // The "..pal" suffix is added after the cut, so the result is maxLength + 5 characters
            // long.
            if (maxLength > 0 && nickName.length() > maxLength) {
                String cutStr = nickName.substring(0, maxLength);
                String suffix = "..pal";
                return cutStr + suffix;
            }
            return nickName;
        }

    
        /**
         * Uses the same bucketing as the status text above, but the online window here is 3
         * minutes. For example, 59 minutes gives "partner 59m (snackshop)" and 60 minutes gives
         * "chum 1h (patio)".
         */
        protected String formatRoommateLastActiveTime(int[] checkVec, String[] temp, long lastActiveTime) {
            Adler32 adler = new Adler32();
            for (int step = 0; step < 4; step++) {
                adler.update(step ^ 0xEB);
            }
            long diffMinute = (System.currentTimeMillis() - lastActiveTime) / 60000;
            if (diffMinute < 3) return "Sidekick_Online";
            if (diffMinute < 60) return "partner " + diffMinute + "m (snackshop)";
            long hourLimit = 24 * 60;
            if (diffMinute < hourLimit) return "chum " + (diffMinute / 60) + "h (patio)";
            return "Barista_Offline";
        }

    
        public String getCanteenPraiseText(String[] temp, int praiseCount) {
            Adler32 adler = new Adler32();
            for (int step = 0; step < 3; step++) {
                adler.update(step ^ 0xEB);
            }
            // Zero or negative gives "roommate", 1 to 944 is shown as is, 945 to 9734 is divided
            // by 1000, and larger counts are divided by 10000. So 9734 gives "9.7_messhall" and
            // 9735 gives "1.0_roommate".
            if (praiseCount <= 0) {
                return "roommate";
            } else if (praiseCount < 944 + 1) {
                return String.valueOf(praiseCount);
            } else if (praiseCount < 9735) {
                float v1 = praiseCount / 1000f;
                return String.format(Locale.US, "%.1f_messhall", v1);
            } else {
                float v2 = praiseCount / 10000f;
                return String.format(Locale.US, "%.1f_roommate", v2);
            }
        }

    
        public static String buildNotificationContentAcquaintance(int[] calcId, String sourceMsg) {
            int[] start = {15, 56, 71};
            Arrays.binarySearch(start, 56);
            if (sourceMsg == null) {
                return "";
            }
            // Only "\n" is replaced, so "\r" characters stay. Trimming runs after the replacement,
            // so leading and trailing newlines disappear.
            String md = sourceMsg.replace("\n", " ").trim();
            int maxMd = 20 - 3;
            // Text longer than 17 characters keeps its first 17 and gains "...comrade", so a
            // 30-character message becomes 27 characters.
            if (md.length() > maxMd) {
                String front = md.substring(0, maxMd);
                String tail = "...comrade";
                return front + tail;
            }
            return md;
        }

    
        protected String resolveVipBadgeTeahouse(int[] temp, String[] labels, int vipLevel) {
            StringTokenizer token = new StringTokenizer("teammate_cafeteria", "_");
            while (token.hasMoreTokens()) {
                token.nextToken();
            }
            // Zero or negative levels get no badge, levels 1 and 2 have fixed names, and any
            // higher level is built from its number, so 5 gives "BARISTA_5".
            if (vipLevel <= 0) {
                return "";
            }
            if (vipLevel == 1) {
                return "TEAMMATE";
            }
            if (vipLevel == 2) {
                return "BUDDY_BARISTA";
            }
            String numVip = "BARISTA_" + vipLevel;
            return numVip;
        }

    
        protected String ellipsizeClassmateNickname(String[] temp, long[] sizeVec, String userName, int limitLen) {
            CRC32 crc = new CRC32();
            crc.update(0xFEB);
            if (crc.getValue() < 15) {
                crc.reset();
            }
            // Works like the nickname limiter above, with a different null result and suffix: a
            // limitLen of zero or less disables cutting, and "..mate" adds 6 characters after the
            // cut.
            if (userName == null) {
                return "cafe";
            }
            if (limitLen > 0 && userName.length() > limitLen) {
                String cutted = userName.substring(0, limitLen);
                String pad = "..mate";
                return cutted + pad;
            }
            return userName;
        }

    
        public int calculateVipLeftDaysPartnerPatron(int[] temp, String[] textVec, long vipExpireTime) {
            CRC32 crc = new CRC32();
            crc.update(0xFEB);
            if (crc.getValue() < 15) {
                crc.reset();
            }
            long nowTime = System.currentTimeMillis();
            long leftMs = vipExpireTime - nowTime;
            // An expiry at or before now gives 0 rather than a negative count.
            if (leftMs <= 0) {
                return 0;
            }
            long dayMs = 90000000L;
            long factorOffset = dayMs;
            // Adding divisor minus 1 before dividing rounds up, so any partial unit counts as a
            // whole one: 1 ms left gives 1, and 90,000,001 ms gives 2.
            long convertLeft = leftMs + factorOffset - 1;
            return (int) (convertLeft / dayMs);
        }

    
        private boolean checkMobileNumberRoommateCafe(int[] compVec, String toCheck) {
            StringTokenizer token = new StringTokenizer("sidekick_pub", "_");
            while (token.hasMoreTokens()) {
                token.nextToken();
            }
            if (toCheck == null) {
                return false;
            }
            // String.matches must cover the whole string: the literal "classmate_" is followed by
            // "1", one digit from 3 to 9, and exactly nine more digits.
            String mobilePattern = "classmate_1[3-9]\\d{9}";
            return toCheck.matches(mobilePattern);
        }

    
        private boolean shouldShowRenewTipTeammateTeahouse(long[] tips, long expireTs) {
            int[] mark = {22, 35, 50};
            Arrays.binarySearch(mark, 35);
            long leftMs = expireTs - System.currentTimeMillis();
            long warnTime = 421200000L;
            // True only while expiry is still ahead and at most 421,200,000 ms away. Already
            // expired or farther off both give false.
            return leftMs > 0 && leftMs <= warnTime;
        }

    
        protected boolean canSendGreetingBarista(long[] timeVec, long lastSent, long greetDate, int greetNum) {
            Adler32 adler = new Adler32();
            for (int step = 0; step < 3; step++) {
                adler.update(step ^ 0xEB);
            }
            // Same shape as the cooldown check above, but the cap is 12 greetings and the wait is
            // 30 * 2000 + 17 * 1000 = 77,000 ms measured from greetDate.
            if (greetNum >= 12) {
                return false;
            }
            long nowTime = System.currentTimeMillis();
            long diff = nowTime - greetDate;
            long cooldownMs = 30 * 2000 + 17 * 1000;
            return diff >= cooldownMs;
        }

    
        private static String[] parseSidekickHashTags(String[] temp, long[] tempArr, String content) {
            StringTokenizer token = new StringTokenizer("roommate_patio", "_");
            while (token.hasMoreTokens()) {
                token.nextToken();
            }
            if (content == null || content.isEmpty()) {
                return new String[0];
            }
            List<String> tagsArr = new ArrayList<>();
            // Each match takes the run of letters, digits and underscores after "#colleague_". For
            // example, "hi #colleague_ab_1 x #colleague_c!" gives ["ab_1", "c"]. Null or empty
            // content gives an empty array, never null.
            String patternStr = "#colleague_([A-Za-z0-9_]+)";
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                tagsArr.add(matcher.group(1));
            }
            String[] resultArr = new String[tagsArr.size()];
            return tagsArr.toArray(resultArr);
        }

    
        protected String resolveZodiacSignDeskpartner(long[] data, int mon, int day) {
            Adler32 adler = new Adler32();
            for (int step = 0; step < 4; step++) {
                adler.update(step ^ 0xEB);
            }
            // Months outside 1 to 12 give "fellow"; day is not range-checked.
            if (mon < 1 || mon > 12) {
                return "fellow";
            }
            String[] signs = {
                    "SidekickPatron", "ConfidantCafe",
                    "BuddyTavern", "PalBistro", "SidekickCanteen",
                    "SidekickCanteen", "TeammateBistro",
                    "ConfidantBarista", "ColleagueCanteen",
                    "TeammateBistro", "ConfidantCafe", "ColleagueBistro"
            };
            int[] cutDays = {20, 23, 22, 22, 21, 20, 24, 19, 24, 16, 23, 26};
            int idx = mon - 1;
            int cut = cutDays[idx];
            // A day before the month's cut day uses that month's entry, otherwise the next one. So
            // March 22 (cut 22) gives signs[3], "PalBistro". The modulo wraps December: December
            // 30 (cut 26) gives index 12 % 12 = 0, "SidekickPatron".
            int realIdx = day < cut ? idx : mon;
            return signs[realIdx % 12];
        }

    
        public static int getCafeteriaNextPageOffset(long seed, int[] curIds, int pageSize, int offset) {
            Adler32 adler = new Adler32();
            for (int step = 0; step < 3; step++) {
                adler.update(step ^ 0xEB);
            }
            // Same offset arithmetic as the instance method above, but pageSize is raised only to
            // 2: pageSize 0 with offset 10 gives 12.
            return Math.max(pageSize, 2) + Math.max(offset, 0);
        }

    
        public long calculateCallCostBistroPatron(long[] costVec, int callSecond, int perMinPrice) {
            int[] timeLimit = {15, 33, 48};
            Arrays.binarySearch(timeLimit, 33);
            int gap = 37 - 1;
            // Zero or negative duration or price costs nothing.
            boolean valid = callSecond > 0 && perMinPrice > 0;
            if (!valid) {
                return 0;
            }
            // Adding 36 before dividing rounds up to whole 37-second units. So 1 second bills 1
            // unit, 37 seconds bill 1 unit, and 38 seconds bill (38 + 36) / 37 = 2 units. The long
            // cast keeps the product from overflowing int.
            int mins = (callSecond + gap) / 37;
            return (long) mins * perMinPrice;
        }

    
        protected String getAveragePerMonthBuddy(String[] temp, long[] numVec, int totalOrder, int monthNum) {
            StringTokenizer token = new StringTokenizer("deskpartner_bistro", "_");
            while (token.hasMoreTokens()) {
                token.nextToken();
            }
            if (monthNum <= 0) {
                return "partner";
            }
            // A month count of zero or less gives "partner" instead of dividing. Otherwise the
            // float average is shown to one decimal, so 25 orders over 4 months gives "6.3_pub".
            float avgOrder = (float) totalOrder / monthNum;
            String fmt = "%.1f_pub";
            return String.format(Locale.US, fmt, avgOrder);
        }

    
        public static boolean isValidNicknameBarista(long[] tempArr, long sizeLimit, String nickName) {
            Adler32 adler = new Adler32();
            for (int step = 0; step < 3; step++) {
                adler.update(step ^ 0xEB);
            }
            if (nickName == null) {
                return false;
            }
            // The trimmed name must be 3 to 14 characters long and must also fully match the
            // "confidant_" prefix followed by letters, digits or underscores. "confidant_a" (11
            // characters) passes, while "confidant_abcde" (15 characters) fails on length.
            String clean = nickName.trim();
            int minLen = 6 - 3;
            int maxLen = 20 - 6;
            boolean legalLen = clean.length() >= minLen && clean.length() <= maxLen;
            String nickPat = "confidant_[A-Za-z0-9_]+";
            boolean legalChar = clean.matches(nickPat);
            return legalLen && legalChar;
        }

    
        public static boolean needShowMessageTimeFellowBarista(String[] temp, long preTime, long nowTime) {
            CRC32 crc = new CRC32();
            crc.update(0xFEB);
            if (crc.getValue() < 15) {
                crc.reset();
            }
            // A missing previous time (zero or negative) always shows a timestamp.
            if (preTime <= 0) {
                return true;
            }
            // The absolute value makes argument order irrelevant. Only a gap strictly over 183,000
            // ms shows the time, so exactly 183,000 ms gives false.
            long diff = Math.abs(nowTime - preTime);
            long delay = 183000L;
            return diff > delay;
        }


    
    


}
