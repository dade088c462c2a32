#!/usr/bin/env python3
"""Stand-in for the rewards backend the scratch-card screen talks to (the real one can't be had).

Serves the four POST paths of com.ixtatia.common.rest.ApiService from a JSON data file of cards
and products, plus GET /img/<name>.png (a solid PNG in the colour the data file gives the name).
Start: python3 stubs/rewards-server/server.py --port 8089 --data stubs/rewards-server/cards.json
and run the app with -Dapi.base.url=http://localhost:8089/
"""
import argparse, json, struct, time, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DATA = {}
REDEEMED = {}  # (user, card id) -> offer end millis


def png(rgb, size=32):
    row = b'\x00' + bytes(rgb) * size
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(row * size)) + chunk(b'IEND', b''))


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body, ctype='application/json'):
        if ctype == 'application/json':
            body = json.dumps(body).encode()
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def error(self, code, message):
        self.reply(code, {'httpStatus': code, 'message': message, 'data': None})

    def url(self, name):
        return 'http://%s/img/%s.png' % (self.headers.get('Host'), name) if name else None

    def do_GET(self):
        name = self.path.rsplit('/', 1)[-1][:-4] if self.path.startswith('/img/') and self.path.endswith('.png') else None
        colour = DATA.get('images', {}).get(name)
        if colour is None:
            return self.error(404, 'No image ' + self.path)
        self.reply(200, png(bytes.fromhex(colour.lstrip('#'))), 'image/png')

    def do_POST(self):
        try:
            req = json.loads(self.rfile.read(int(self.headers.get('Content-Length') or 0)) or b'{}')
        except ValueError:
            return self.error(400, 'Body is not JSON')
        user = self.headers.get('X-Auth-Id')
        routes = {'/rewardService/scratch-option/without-login': lambda: self.card(req, None),
                  '/rewardService/scratch-option-by-application': lambda: self.card(req, user or ''),
                  '/saleService/sales-details': lambda: self.product(req.get('saleReferenceID')),
                  '/rewardService/redeem-reward': lambda: self.redeem(req, user or '-')}
        route = routes.get(self.path.split('?')[0])
        if route is None:
            return self.error(404, 'No such path ' + self.path)
        route()

    def product_json(self, item_id):
        p = DATA.get('products', {}).get(item_id)
        if p is None:
            return None
        return {'productName': p['productName'], 'mrp': p['mrp'], 'finalPaidAmount': p['finalPaidAmount'],
                'amountDiscount': p.get('amountDiscount', 0.0), 'cashBackMessage': p.get('cashBackMessage'),
                'cashBackIcon': self.url(p.get('cashBackIcon')),
                'itemMediaDTOList': [{'thumbnail': self.url(i)} for i in p.get('images', [])]}

    def card(self, req, user):
        if user == '':
            return self.error(401, 'Sign-in required')
        app_id = str(req.get('applicationId'))
        cards = [c for c in DATA['cards'] if str(c['applicationId']) == app_id and c['login'] == (user is not None)]
        if not cards:
            return self.error(400, 'No scratch card for application ' + app_id)
        fresh = [c for c in cards if (user, c['id']) not in REDEEMED]
        c = fresh[0] if fresh else cards[-1]
        end = REDEEMED.get((user, c['id'])) or int(time.time() * 1000) + c['validityMinutes'] * 60000
        dto = {k: c[k] for k in ('displayMessage', 'shareMessage', 'rewardValue', 'buttonName', 'clickUrl',
                                  'itemId', 'promoType', 'offerValidityText', 'amountDiscount') if k in c}
        dto.update(icon=self.url(c.get('icon')), rewardIcon=self.url(c.get('rewardIcon')), offerEndTimeMillis=end,
                   cardStatus='INVISIBLE' if fresh else 'VISIBLE')
        if c.get('embedProduct'):
            dto['scratchCardProductResponse'] = self.product_json(c['itemId'])
        self.reply(200, {'id': c['id'], 'rewardValue': c.get('rewardValue'), 'rewardIcon': dto['rewardIcon'],
                         'status': 'ACTIVE', 'scratchcardDTO': dto})

    def product(self, item_id):
        p = self.product_json(item_id)
        if p is None:
            return self.error(400, 'No product found for item %s' % item_id)
        self.reply(200, p)

    def redeem(self, req, user):
        c = next((c for c in DATA['cards'] if c['id'] == req.get('id')
                  and str(c['applicationId']) == str(req.get('applicationId'))), None)
        if c is None:
            return self.reply(200, {'requestStatus': 'FAIL', 'message': 'Unknown card'})
        if (user, c['id']) in REDEEMED:
            return self.reply(200, {'requestStatus': 'FAIL', 'message': 'Card already redeemed'})
        end = int(time.time() * 1000) + c['validityMinutes'] * 60000
        REDEEMED[(user, c['id'])] = end
        self.reply(200, {'requestStatus': 'SUCCESS', 'offerEndTimeMillis': end})


if __name__ == '__main__':
    ap = argparse.ArgumentParser(description='Rewards backend stand-in')
    ap.add_argument('--port', type=int, default=8089)
    ap.add_argument('--data', required=True)
    a = ap.parse_args()
    with open(a.data, encoding='utf-8') as f:
        DATA = json.load(f)
    print('rewards stand-in on port %d with %d cards' % (a.port, len(DATA['cards'])), flush=True)
    ThreadingHTTPServer(('', a.port), Handler).serve_forever()
