"""Stand-in for the AWIS API server: answers GET /airports with the JSON list in airports.json
beside this file, which may be edited. Usage: python3 stubs/awis/server.py [port], default 8080,
on 127.0.0.1 only."""
import http.server
import os
import sys

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "airports.json")


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path.rstrip("/") != "/airports":
            self.send_error(404)
            return
        with open(DATA, "rb") as f:
            body = f.read()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
http.server.ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
