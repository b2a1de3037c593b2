#!/usr/bin/env python3
# Writes the level files 1..160 and 10000..10006 in src/main/assets/leveldata (the JSON levelDesign.ProxyRules reads),
# from each level's mode, obstacles, transfers and bad-guy places in rules/Rules.java.
import os, re

top = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main')
here = os.path.join(top, 'assets', 'leveldata')
src = open(os.path.join(top, 'java/com/doodlemobile/fishsmasher/rules/Rules.java')).read()
modes = {int(n): m for n, m in re.findall(r'/\*(\d+)\*/Mode\.(\w+)', src)}
FLAG = {'poison': 1, 'bottle': 2, 'wall': 4, 'shell': 8, 'boat': 16, 'seaweed': 32}
flags = {int(i) + 1: sum(FLAG[f] for f in re.findall(r'Obstacles\.(\w+)', e))
         for i, e in re.findall(r'obstacles\[(\d+)\]=([^;]+);', src)}
ints = lambda s: [8 if x.strip() == 'U' else int(x) for x in s.split(',')]
transfers = {int(l): ints(a) for l, a in re.findall(r'transfers\.put\((\d+), new int\[\]\{([^}]*)\}', src)}
places = {int(l): ints(a) for l, a in re.findall(r'badGuyAppearPlace\.put\((\d+), new int\[\] ?\{([^}]*)\}', src)}

# (type << 16) | role of each piece (Fish.TYPE_* and the role FishContent.parseData gives it)
LOST, HOUSE, TORPEDO, SHARK, HSHARK, LITTLE = 28 << 16 | 15, 38 << 16 | 12, 35 << 16 | 11, 23 << 16 | 13, 25 << 16 | 13, 27 << 16 | 14
CUTTLE, RED, BLUE, BOAT, BOATPOS = 53 << 16 | 17, 21 << 16 | 9, 22 << 16 | 9, 16 << 16 | 8, 15 << 16 | 8
STONE, CHEST = 45 << 16 | 16, 80 << 16 | 26
# obstacle flag: (piece, role to collect or None, cells tried first); the guide levels point at the first cell
OBSTACLES = [(8, 67 << 16 | 20, 20, [(5, 5), (2, 5), (5, 3), (2, 3)]),
             (2, 76 << 16 | 24, 24, [(6, 6), (1, 6), (6, 3), (1, 3)]),
             (4, 63 << 16 | 19, 19, [(2, 2), (5, 2), (3, 2), (6, 2)]),
             (1, 57 << 16 | 18, 18, [(6, 4), (1, 4), (6, 5), (1, 5)]),
             (32, 19 << 16, None, [(4, 4), (3, 4), (2, 4), (5, 4)])]
# pieces without an obstacle flag, on the level whose guide shows them: nets (22) and ice (40) around a fish of
# random colour, and crocodile eggs (31, colour 21) that hatch, after two merges, into the role-23 target
GUIDED = {22: (18 << 16, [(5, 3), (2, 3)]), 40: (17 << 16, [(1, 5), (4, 6)])}
EGGS = {31}
# the boards of the guide levels whose tutorial teaches a swap (scenes/stages/GuideStage), top row first: a digit is a
# plain fish of that role, H, V and O a horizontal line, vertical line and omnipotent fish; (2, 1)-(2, 0) is one more move,
# away from the guided cells
SPECIAL = {'H': 2 << 16 | 3, 'V': 3 << 16 | 1, 'O': 4 << 16 | 5}
GUIDE = {1: '23451234 51234512 34512345 12315123 45131451 23451234 51234512 34412345 44345123',  # (3,5)-(3,4): a run
         2: '23451234 51233512 34514345 12343123 45123451 23431354 51234512 34412345 44345123',  # (5,6)-(4,6), (4,4)-(4,3)
         3: '23451234 51234512 34512345 12342123 45223251 23451234 51232512 34412345 44345123',  # (5,4)-(4,4): L, (4,3)-(4,4)
         4: '23451234 51234512 34512345 1234H123 4512V451 23451234 51234512 34412345 44345123',  # (4,5)-(4,4)
         5: '23451234 51234512 34512345 12344123 45443441 23451234 51234512 34412345 44345123',  # (4,5)-(4,4): five, (4,3)-(4,4)
         6: '23451234 512HO512 34512345 12345123 45123451 23451234 51234512 34412345 44345123'}  # (3,7)-(4,7)


def pattern(fish, colors):
    """Plain fish on every free cell, with no run of three and at least one swap that makes one."""
    k, g = len(colors), [[fish[u * 9 + v] for v in range(9)] for u in range(8)]
    for u in range(8):
        for v in range(9):
            if g[u][v]:
                continue
            r = (3 * u * u + 7 * v + u * v) % k
            while colors[r] in ((u > 1 and g[u - 1][v] == g[u - 2][v]) and g[u - 1][v],
                                (v > 1 and g[u][v - 1] == g[u][v - 2]) and g[u][v - 1]):
                r = (r + 1) % k
            g[u][v] = fish[u * 9 + v] = colors[r]
    return g


def write(level, moves, colors, targets, cell, fish, predefined=False):
    targets.sort(key=lambda t: -t[1])  # largest count first, as the level editor saves them
    arr = lambda a: '[' + ','.join(map(str, a)) + ']'
    text = ('{"cell":%s,"fish":%s,"predefined":%s,"component":%s,"target":%s,"targetNum":%s,"move":%d,"score":%s}\n'
            % (arr(cell), arr(fish), 'true' if predefined else 'false', arr(colors), arr([t[0] for t in targets]),
               arr([t[1] for t in targets]), moves, arr([10 * moves, 1, 3, 6])))
    open(os.path.join(here, str(level)), 'w').write(text)


def normal(level):
    mode, flag = modes[level], flags.get(level, 0)
    moves, colors = 20 + level // 8, list(range(1, 6 if level < 60 else 7))
    k, half = len(colors), moves // 2 // 5 * 5
    c1, c2 = level % k + 1, (level + 2) % k + 1
    cell, fish, used = [0] * 72, [0] * 72, set()

    def put(u, v, piece):
        fish[u * 9 + v] = piece
        used.add((u, v))

    t = transfers.get(level, [])
    for i in range(0, len(t), 4):  # (fu, fv) empties down into (tu, tv): markers, and holes the portal skips
        fu, fv, tu, tv = t[i:i + 4]
        cell[fu * 9 + fv] |= 0x20
        cell[tu * 9 + tv] |= 0x10
        for v in range(fv):
            cell[fu * 9 + v] = -1
        for v in range(tv + 1, 9):
            cell[tu * 9 + v] = -1
    p = places.get(level, [])
    if mode in ('FindHome', 'Torpedo'):  # a piece that falls down to a house; only obstacles that break may lie between
        c = next(c for c in (4, 3, 5, 2, 6, 1, 7, 0)
                 if -1 not in cell[c * 9:c * 9 + 9] and cell[c * 9] == 0 and cell[c * 9 + 7] == 0)
        put(c, 7, LOST if mode == 'FindHome' else TORPEDO)
        put(c, 0, HOUSE)
        targets = [(c1, half), (15 if mode == 'FindHome' else 11, 1)]
    elif mode == 'Defense':  # a shark above a little fish in each listed column
        for c in p:
            put(c, 8, SHARK)
            put(c, 0, LITTLE)
            used.update((c, v) for v in range(9))
        targets = [(c1, half), (13, len(p))]
    elif mode in ('SharkHorizontal', 'CuttleFish'):  # little fish at the left of each listed row; Require brings the next bad guy
        for r in p:
            put(0, r, LITTLE)
            used.update((u, r) for u in range(8))
        put(7, p[-1], HSHARK if mode == 'SharkHorizontal' else CUTTLE)
        targets = [(c1, half), (13, 2)] if mode == 'SharkHorizontal' else [(c1, half), (c2, half)]
    elif mode == 'KisingFish':  # the blue fish walks to the red one
        put(1, 8, BLUE)
        put(4, 0, RED)
        used.update((u, v) for u in range(1, 5) for v in range(9))
        targets = [(c1, half), (9, 1)]
    else:
        targets = [(c1, moves * 4 // 5 // 5 * 5)]
    if flag & 16:  # boat on the first listed place, boat positions on the others
        spots = [(p[i], p[i + 1]) for i in range(0, len(p), 2)] or [next(s for s in [(2, 6), (5, 6), (2, 3)] if s not in used)]
        for i, (u, v) in enumerate(spots):
            put(u, v, BOAT if i == 0 else BOATPOS)
    free = [(u, v) for v in range(1, 8) for u in range(1, 7)]
    for bit, piece, role, cells in OBSTACLES:
        if flag & bit:
            spots = [s for s in cells + free if s not in used and cell[s[0] * 9 + s[1]] == 0][:2]
            for u, v in spots:
                put(u, v, piece)
            if role and len(targets) < 2:
                targets.append((role, 2))
    if level in GUIDED:
        piece, cells = GUIDED[level]
        for u, v in cells:
            put(u, v, piece)
    if level in EGGS:
        colors.append(21)
        targets.append((23, 1))
    if len(targets) < 2:
        targets.append((c2, targets[0][1]))
    if level in GUIDE:
        rows = GUIDE[level].split()[::-1]
        fish = [SPECIAL.get(rows[v][u]) or int(rows[v][u]) for u in range(8) for v in range(9)]
    predefined = fish.count(HSHARK) > 0 or level in GUIDE  # type 25 keeps its role only when predefined
    if predefined:
        pattern(fish, colors)
    write(level, moves, colors, targets, cell, fish, predefined)


def hidden(level):  # Mining: two rows of stones with two chests, under plain fish
    i, cell, fish, colors = level - 10000, [0] * 72, [0] * 72, [1, 2, 3, 4, 5]
    for u in range(8):
        fish[u * 9] = fish[u * 9 + 1] = STONE
    fish[i % 8 * 9 + 1] = fish[(i + 4) % 8 * 9] = CHEST
    pattern(fish, colors)
    write(level, 20, colors, [(27, 1), (28, 1)], cell, fish, True)


for level in range(1, 161):
    normal(level)
for level in range(10000, 10007):
    hidden(level)
