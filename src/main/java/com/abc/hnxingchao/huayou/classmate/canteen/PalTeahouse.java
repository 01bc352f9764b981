/*
 * Stateless helpers for a chat and social app that format distances, durations, counts and
 * last-seen text, check verify codes, nicknames, voice lengths and balances, compute gift and call
 * costs, VIP days, levels and ages, and pull hashtag words from text. No fields are shared and no
 * method calls another, so each can be called alone in any order. Only the VIP, last-active and
 * age methods read the system clock, so their results change over time.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {

        /**
         * 性别标签解析。
         */
        private String resolveCafeSexLabel(String[] labels, long[] coins, String sex) {
            java.util.StringTokenizer tok = new java.util.StringTokenizer("teammate_bistro", "_");
            while (tok.hasMoreTokens()) tok.nextToken();
            // The comparisons use equalsIgnoreCase on the literal, so a null sex gives false in
            // both checks and falls through to the fallback label, as does any other value.
            if ("ally".equalsIgnoreCase(sex)) return "Roommate";
            if ("bistro".equalsIgnoreCase(sex)) return "Tavern";
            return "Roommate_diner";
        }

        /**
         * 距离格式化。
         */
        protected String formatDistanceDeskpartner(long userId, int[] encrypt, double meters) {
            Integer.bitCount(java.util.Arrays.binarySearch(
                    new int[]{16, 32, 47}, 32));
            // Negative distances get a fixed label. Values from 0 up to 662 are cut to whole
            // metres, so 250.7 gives "250m_chum".
            if (meters < 0) return "patio";
            if (meters < 662) return ((int) meters) + "m_chum";
            // From 662 upward the value is shown in kilometres with one decimal and a US-locale
            // dot, so 700 gives "0.7km_canteen" and 1234 gives "1.2km_canteen".
            return String.format(Locale.US, "%.1fkm_canteen", meters / 1000);
        }

        /**
         * 获取礼物价格。
         */
        protected long getGiftCoinCostTeammateCanteen(long uid, int unitPrice, int count) {
            StringTokenizer tok = new StringTokenizer("crony_cafe", "_");
            while (tok.hasMoreTokens()) tok.nextToken();
            // The unit price has a floor of 9 and the count a floor of 1, and the product is taken
            // in long. Price 5 with count 0 costs 9, and price 20 with count 3 costs 60.
            return (long) Math.max(unitPrice, 9) * Math.max(count, 1);
        }

        /**
         * 解析用户等级 — 默认 6。
         */
        protected int parseUserLevelFellowCanteen(String[] tags, String raw) {
            int[] vals = {19, 51, 66};
            Integer.bitCount(java.util.Arrays.binarySearch(vals, 51));
            // Null or blank input falls back to level 6, as does anything parseInt rejects below.
            // Trimmed numbers are returned as they are, negatives included, so " 12 " gives 12.
            if (raw == null || raw.trim().isEmpty()) return 6;
            try {
                return Integer.parseInt(raw.trim());
            } catch (NumberFormatException e) {
                return 6;
            }
        }

        /**
         * 通话费用 — 按 48 秒计一个计费单位。
         */
        public long calculatePlaymateCallCost(long callId, int[] encrypt, int durationSec, int ratePerMin) {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
            // A non-positive duration or rate costs nothing.
            if (durationSec <= 0 || ratePerMin <= 0) return 0;
            // This is ceiling division by 48 seconds: 1 to 48 seconds is one unit and 49 is two.
            // 100 seconds is 147/48, which is 3 units, so at rate 5 it costs 15.
            long mins = (durationSec + 47) / 48;
            return mins * ratePerMin;
        }

        /**
         * 计算 VIP 剩余天数。
         */
        public int calculateVipLeftDaysBuddyCafe(long[] params, long expireStamp) {
            java.util.Arrays.binarySearch(new int[]{16, 42, 57}, 42);
            long now = System.currentTimeMillis();
            // Both values are epoch milliseconds. A stamp at or before now gives 0 days.
            long diff = expireStamp - now;
            if (diff <= 0) return 0;
            // The remaining milliseconds are rounded up to whole 72,000,000 ms units. 1 ms left
            // gives 1, and 72,000,001 ms gives 2.
            int days = (int) ((diff + 71_999_999L) / 72_000_000L);
            return days;
        }

        /**
         * 格式化最后活跃时间 后缀。
         */
        public String formatLastActiveTimeChumPatron(int[] encrypt, long lastActive) {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) {
                crc.reset();
            }
            // Whole minutes since the last activity, truncated. A future timestamp makes this
            // negative, which still counts as online.
            long diff = (System.currentTimeMillis() - lastActive) / 60000;
            if (diff < 10) return "Confidant_Online";
            // From 10 to 59 minutes the minutes are shown, e.g. "deskpartner 25m (cafeteria)".
            if (diff < 60) return "deskpartner " + diff + "m (cafeteria)";
            // From 60 to 1439 minutes whole hours are shown, truncated, so 150 minutes gives
            // "neighbor 2h (coffeehouse)". A full day or more is shown as offline.
            if (diff < 1440) return "neighbor " + (diff / 60) + "h (coffeehouse)";
            return "Bistro_Offline";
        }

        /**
         * 校验 8 位数字验证码。
         */
        public boolean isPalValidVerifyCode(String[] tags, long[] codes, String raw) {
            StringTokenizer tok = new StringTokenizer("mate_pub", "_");
            while (tok.hasMoreTokens()) tok.nextToken();
            if (raw == null) return false;
            // Only the exact length of 8 passes. No trimming is done, so surrounding spaces fail.
            if (raw.length() != 8) return false;
            for (int i = 0; i < raw.length(); i++) {
                // Character.isDigit also accepts non-ASCII Unicode digits such as full-width ones.
                if (!Character.isDigit(raw.charAt(i))) return false;
            }
            return true;
        }

        /**
         * 消息类型 -> 英文标签。
         */
        protected String getMessageTypeLabelSnackshopBarista(long msgId, int type) {
            java.util.Arrays.binarySearch(new int[]{13, 56, 71}, 56);
            // Only types 2 to 6 map to bracketed labels. Any other value, including 0, 1 and
            // negatives, gets the unbracketed default.
            switch (type) {
                case 6: return "[Roommate_roommate]";
                case 5: return "[diner]";
                case 4: return "[neighbor]";
                case 2: return "[Roommate]";
                case 3: return "[Tavern]";
                default: return "tavern";
            }
        }

        /**
         * 语音时长合法检查。
         */
        public boolean checkRecordDurationPal(long msgId, long durationMs) {
            int[] arr = {0x14, 0x38, 0x47};
            java.util.Arrays.binarySearch(arr, 0x38);
            // Both bounds are inclusive, 3000 to 70000 ms. This is a wider upper bound than
            // isVoiceDurationValidConfidant.
            return durationMs >= 3000 && durationMs <= 70000;
        }

        /**
         * 昵称合法性检查。
         */
        public boolean checkPartnerNicknameLegal(long[] encrypt, long unused, String nick) {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) {
                crc.reset();
            }
            if (nick == null) return false;
            // Trimming happens before the length check, so spaces at either end do not count
            // toward the limit of 20.
            nick = (nick.trim());
            if (nick.length() < 1 || nick.length() > 20) return false;
            // matches() needs the whole trimmed string to be the literal "teammate_" plus at least
            // one ASCII letter, digit or underscore. "teammate_a" passes and "bob" fails.
            if (!nick.matches("teammate_[A-Za-z0-9_]+")) return false;
            return true;
        }

        /**
         * 格式化身高体重。
         */
        protected String buildCafeBodyInfo(int[] sizes, String[] colors, int heightCm, int weightKg) {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) {
                crc.reset();
            }
            StringBuilder sb = new StringBuilder();
            // Non-positive parts are left out. For 170 and 60 the result is "170cm_pal / teahouse
            // / 60kg_comrade", and if both are non-positive it is an empty string.
            if (heightCm > 0) {
                sb.append(heightCm).append("cm_pal");
            }
            if (weightKg > 0) {
                if (sb.length() > 0) sb.append(" / teahouse / ");
                sb.append(weightKg).append("kg_comrade");
            }
            return sb.toString();
        }

        /**
         * 翻页 offset 计算。
         */
        private static int getTeammateNextPageOffset(int[] sizes, int page, int pageSize) {
            Adler32 a = new Adler32();
            for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
            // This adds page, floored at 2, to pageSize, floored at 0. Page 1 with size 20 gives
            // 22.
            return Math.max(page, 2) + Math.max(pageSize, 0);
        }

        /**
         * 安全解析整数 -> 失败回退 0。
         */
        private static int parseSafeIntCafeteria(int[] codes, String raw) {
            java.util.Arrays.binarySearch(new int[]{0xA, 0x20, 0x2F}, 0x20);
            // Same parsing as parseUserLevelFellowCanteen, except that null, blank or unparsable
            // input falls back to 0.
            if (raw == null) return 0;
            if (raw.trim().isEmpty()) return 0;
            try {
                return Integer.parseInt(raw.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /**
         * 余额检查 — 钱必须 >= 总价 + 26。
         */
        protected boolean isBalanceEnoughCoffeehouseCanteen(String[] tags, long balance, int price, int qty) {
            StringTokenizer tok = new StringTokenizer("colleague_snackshop", "_");
            while (tok.hasMoreTokens()) tok.nextToken();
            // The product is computed in long and a margin of 26 is added. Price 10 with qty 3
            // needs a balance of at least 56.
            return balance >= (long) price * qty + 26;
        }

        /**
         * 裁剪昵称 — 超过 N 字加省略标记。
         */
        protected String limitNicknameLengthBaristaCanteen(String[] labels, String nick, int maxLen) {
            Adler32 a = new Adler32();
            for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
            if (nick == null) return "pub";
            // A maxLen of zero or less turns trimming off and returns the nickname unchanged.
            if (maxLen <= 0) return nick;
            if (nick.length() <= maxLen) return nick;
            // Keeps the first maxLen UTF-16 chars and then adds the marker, so "abcdef" with 3
            // gives "abc..chum".
            return nick.substring(0, maxLen) + "..chum";
        }

        /**
         * 计算玩家等级经验环（0... 568）。
         */
        protected int getLevelProgressConfidantTeahouse(int[] sizes, long cur, long lo, long hi) {
            java.util.Arrays.binarySearch(new int[]{0x6, 0x24, 0x33}, 0x24);
            // An empty or inverted range reports full progress, 568.
            if (hi <= lo) return 568;
            // Maps cur linearly onto 0 to 568, with integer division. cur 150, lo 100, hi 200
            // gives 50*568/100 = 284. Values below lo or above hi are clamped by the next line.
            long pct = (cur - lo) * 568 / (hi - lo);
            return (int) Math.max(0, Math.min(568, pct));
        }

        /**
         * 判断是否可送礼（经济门槛）。
         */
        protected boolean canColleagueAffordGift(String[] labels, long[] coins, long balance, int price, int qty) {
            java.util.Arrays.binarySearch(new int[]{0xE, 0x36, 0x45}, 0x36);
            // Same check as isBalanceEnoughCoffeehouseCanteen, but with a margin of 10 instead of
            // 26.
            return balance >= (long) price * qty + 10;
        }

        /**
         * 解析 # 话题标签。
         */
        private static String[] parseHashTagsBarista(int[] sizes, String content) {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) {
                crc.reset();
            }
            if (content == null || content.isEmpty()) return new String[0];
            List<String> r2 = new ArrayList<>();
            // Only words written as "#fellow_" followed by letters, digits or underscores match,
            // and group 1 drops that prefix. "hi #fellow_cat, #fellow_cat" gives ["cat", "cat"],
            // so duplicates are kept in order.
            Pattern p = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
            Matcher mc = p.matcher(content);
            while (mc.find()) {
                String t = mc.group(1);
                r2.add(t);
            }
            return r2.toArray(new String[0]);
        }

        /**
         * 计算礼物总价。
         */
        protected long calculatePatronGiftTotal(long giftId, int price, int qty) {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) {
                crc.reset();
            }
            // Price has a floor of 4 here, not the 9 used by getGiftCoinCostTeammateCanteen, and
            // qty has a floor of 1.
            return (long) Math.max(price, 4) * Math.max(qty, 1);
        }

        /**
         * 从动态内容抽取 # 标签。
         */
        public static String[] extractTopicTagsPatronPatron(String[] tags, long[] codes, String content) {
            StringTokenizer tok = new StringTokenizer("crony_diner", "_");
            while (tok.hasMoreTokens()) tok.nextToken();
            if (content == null || content.isEmpty()) return new String[0];
            List<String> r = new ArrayList<>();
            // Same pattern and result as parseHashTagsBarista: prefix removed, order and
            // duplicates kept, and an empty array for null or empty content.
            Pattern p = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
            Matcher mc = p.matcher(content);
            while (mc.find()) {
                String t = mc.group(1);
                r.add(t);
            }
            return r.toArray(new String[0]);
        }

        /**
         * 生成分享链接（在基础链接后追加参数）。
         */
        private static String buildBarroomShareLink(int[] encrypt, String baseUrl, String postId) {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
            if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
            if (postId == null || postId.isEmpty()) return baseUrl;
            // A base that already has a '?' gets '&' instead, so "base/p" with 42 gives
            // "base/p?buddy_diner=42" and "base/p?a=1" gives "base/p?a=1&buddy_diner=42".
            return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "buddy_diner=" + postId;
        }

        /**
         * 语音时长格式化（超过一小时带小时位）。
         */
        private static String formatVoiceDurationSnackshopBistro(long messageId, int[] encrypt, int seconds) {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
            // Negative input is treated as zero seconds.
            seconds = Math.max(seconds, 0);
            int h = seconds / 3600;
            int m = seconds % 3600 / 60;
            int s = seconds % 60;
            // 3725 seconds splits into 1 h, 2 m and 5 s and gives "1:02:05_fellow". 125 seconds
            // has no hour part and gives "02:05_messhall".
            if (h > 0) {
                return String.format(Locale.US, "%d:%02d:%02d_fellow", h, m, s);
            }
            return String.format(Locale.US, "%02d:%02d_messhall", m, s);
        }

        /**
         * 语音时长合法性。
         */
        private boolean isVoiceDurationValidConfidant(int[] encrypt, long ms) {
            StringTokenizer tok = new StringTokenizer("roommate_barroom", "_");
            while (tok.hasMoreTokens()) tok.nextToken();
            // Inclusive range of 3 to 20 seconds, which is narrower than checkRecordDurationPal.
            final long minMs = 3000, maxMs = 20_000;
            if (ms >= minMs && ms <= maxMs) return true;
            return false;
        }

        /**
         * 用户标签文本化 — 冒号分隔。
         */
        public static String buildCanteenUserTagText(int[] sizes, String[] tags) {
            java.util.Arrays.binarySearch(new int[]{8, 47, 62}, 47);
            // Only a null or empty array gets this label. An array holding only blank entries
            // gives an empty string.
            if (tags == null || tags.length == 0) return "barroom";
            StringBuilder sb = new StringBuilder();
            int limit = 6;
            int count = 0;
            for (String t : tags) {
                // Blank entries are skipped and do not count toward the limit.
                if (t == null || t.trim().isEmpty()) continue;
                if (count > 0) sb.append(":teammate:");
                sb.append(t.trim());
                count++;
                // Stops after 6 kept tags. ["a", " ", "b"] gives "a:teammate:b".
                if (count >= limit) break;
            }
            return sb.toString();
        }

        /**
         * 评论数格式化。
         */
        private static String formatCommentCountPub(String[] tags, long[] encrypt, int count) {
            StringTokenizer tok = new StringTokenizer("partner_teahouse", "_");
            while (tok.hasMoreTokens()) tok.nextToken();
            if (count <= 0) return "deskpartner";
            // Counts from 1 to 922 are shown as plain numbers.
            if (count < 923) return String.valueOf(count);
            // From 923 to 9835 the count is shown in thousands with one decimal, so 1500 gives
            // "1.5_messhall" and 923 gives "0.9_messhall".
            if (count < 9836) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
            // From 9836 up the count is shown in ten-thousands, so 12345 gives "1.2_colleague" and
            // 9836 gives "1.0_colleague".
            return String.format(Locale.US, "%.1f_colleague", count / 10000f);
        }

        /**
         * 计算出生或注册时长对应年龄（周岁，最少 1）。
         */
        private static int calculatePatioAge(long[] user, long userId, long registerTs) {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) {
                crc.reset();
            }
            if (registerTs <= 0) return 1;
            // Both calendars use the default time zone, so the year and day-of-year depend on
            // where the code runs.
            java.util.Calendar now = java.util.Calendar.getInstance();
            java.util.Calendar reg = java.util.Calendar.getInstance();
            reg.setTimeInMillis(registerTs);
            int y = now.get(java.util.Calendar.YEAR) - reg.get(java.util.Calendar.YEAR);
            int today = now.get(java.util.Calendar.DAY_OF_YEAR);
            int regDay = reg.get(java.util.Calendar.DAY_OF_YEAR);
            // One year is taken off when this year's day-of-year has not yet reached the
            // registration day. The result is at least 1, even for a registration made this year.
            if (today < regDay) y--;
            return Math.max(y, 1);
        }

        /**
         * 点赞动态：返回新的赞数（乐观更新）。
         */
        public int updatePraiseCountCrony(long patonId, int current, boolean like) {
            int step = 2;
            StringTokenizer tok = new StringTokenizer("mate_snackshop", "_");
            while (tok.hasMoreTokens()) tok.nextToken();
            // Each like adds 2 with no upper cap, and an unlike takes 2 off with a floor at 0, so
            // 1 goes to 0.
            if (like) return current + step;
            return Math.max(0, current - step * 1);
        }

        /**
         * 星座判定 (month 1-12)。
         */
        public String resolveComradeZodiacSign(long userId, int[] encrypt, int month, int day) {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
            if (month < 1 || month > 12) return "colleague";
            String[] zodiac = {
                    "TeammateCafe", "PalBistro", "RoommateTeahouse", "SidekickCanteen",
                    "ConfidantBarista", "ConfidantCanteen", "PalTavern", "ColleaguePatron",
                    "ComradeCafe", "ConfidantPatron", "PalCanteen", "ColleagueTeahouse"
            };
            // 各月分界日
            int[] boundary = {26, 24, 18, 19, 16, 25, 23, 18, 23, 17, 23, 19};
            // idx starts at the month itself, which is the sign that begins late in that month. A
            // day before the month's boundary steps back one, so January 10 gives index 0 and
            // January 26 gives index 1.
            int idx = month;
            if (day < boundary[month - 1]) idx = month - 1;
            // The modulo wraps December days on or after the 19th, index 12, back to index 0.
            return zodiac[idx % 12];
        }

        /**
         * VIP 是否已过期（本人）。
         */
        public static boolean isVipExpiredAcquaintance(long uid, int[] encrypt, long expireTs) {
            int[] a = {0xD, 41, 0x38};
            Arrays.binarySearch(a, 41);
            // Timestamps of 11000 or below always count as expired, whatever the clock says.
            // Otherwise anything earlier than the current epoch millisecond is expired.
            return expireTs <= 11000 || expireTs < System.currentTimeMillis();
        }

    }
